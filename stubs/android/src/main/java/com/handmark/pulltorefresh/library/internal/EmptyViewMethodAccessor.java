// Stand-in for the (modified) Android-PullToRefresh library: only the members this app calls.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/** Implemented by refreshable views whose setEmptyView goes to the container. */
public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
