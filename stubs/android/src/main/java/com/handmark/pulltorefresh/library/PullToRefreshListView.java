// Stand-in for the (modified) Android-PullToRefresh library: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// A plain ListView, unlike the library's InternalListView, which also implements
		// EmptyViewMethodAccessor.
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// the list's own first header, where the library keeps its header loading frame
		listView.addHeaderView(new FrameLayout(context));
		return listView;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}
}
