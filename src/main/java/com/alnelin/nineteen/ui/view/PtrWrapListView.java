/*
 * A ListView that coordinates pull-to-refresh in a supplied PtrClassicFrameLayout with load-more
 * from its own footer, using one state value: STATE_FINISHED, STATE_REFRESHING or STATE_LOADING.
 * onFinishInflate adds the footer. setPtrClassicFrameLayout configures the frame and registers the
 * scroll listener, so load-more detection starts only after that call. A refresh or a load starts
 * only from STATE_FINISHED. completeRefresh and loadMoreComplete return the state there, so at
 * most one operation runs at a time.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alnelin.nineteen.b.f;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrWrapListView extends ListView implements AbsListView.OnScrollListener {
	public static final int STATE_LOADING = 1;

	public static final int STATE_FINISHED = 2;

	public static final int STATE_REFRESHING = 3;

	/**
	 * Starts as STATE_FINISHED so the first refresh or load is allowed.
	 */
	int state = STATE_FINISHED;

	BottomLoadView vfootView;
	PtrClassicFrameLayout mPtrFrame;
	private BottomLoadView vBottomView;
	f iCallBack;

	private PtrHandler mPtrHandler = new PtrHandler() {

		@Override
		public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
				View header) {
			// Pulling is blocked unless the content is at the top and nothing is refreshing or
			// loading.
			return PtrDefaultHandler
					.checkContentCanBePulledDown(frame, content, header) && state == STATE_FINISHED;
		}

		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {
			// The state changes before the callback runs, so a repeated onRefreshBegin during the
			// same refresh is ignored.
			if (state == STATE_FINISHED) {
				state = STATE_REFRESHING;
				if (iCallBack != null) {
					iCallBack.a(mPtrFrame);
				}
			}

		}

	};
	/**
	 * Saved in the constructor because onFinishInflate builds the footer with it.
	 */
	private Context mContext;

	public PtrWrapListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
	}

	private void init(Context context) {
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(mPtrHandler);
		mPtrFrame.setResistance(3); // the resistance
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);

		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		// Starts a refresh as soon as the frame is configured, so the refresh callback can run
		// without a user pull.
		mPtrFrame.autoRefresh(false);
		// Registered only here, so scroll-based load-more stays off until setPtrClassicFrameLayout
		// is called.
		setOnScrollListener(this);
	}

	public void completeRefresh() {
		// Does nothing outside STATE_REFRESHING or without a frame, and the state is left
		// unchanged.
		if (state == STATE_REFRESHING) {
			if (mPtrFrame != null) {
				mPtrFrame.refreshComplete();
				state = STATE_FINISHED;
			}
		}

	}

	public void loadMoreComplete(boolean isAll) {
		if (state == STATE_LOADING) {
			state = STATE_FINISHED;
		}
		// Dropping the footer reference permanently disables load-more, since the idle-scroll
		// check requires a non-null footer.
		if (isAll) {
			removeFooterView(vBottomView);
			vBottomView = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Added after inflation, so it sits below any footers declared before this point.
		vBottomView = new BottomLoadView(mContext);
		vBottomView.showLoadingView();
		addFooterView(vBottomView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:

			// getCount includes the footer, so this fires only when scrolling stops with the
			// footer visible, for example position 20 of a count of 21. It starts a load only
			// from STATE_FINISHED and while the footer is still there, so not during a refresh
			// or a load, nor after loadMoreComplete(true).
			if (state == STATE_FINISHED && vBottomView != null
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				state = STATE_LOADING;
				if (iCallBack != null)
					iCallBack.a();
			}

			break;
		}
	}

	public void setCallBack(f c) {
		iCallBack = c;
	}
	public void setPtrClassicFrameLayout(PtrClassicFrameLayout frameLayout,
			int refrehNow) {
		// Must be called before any refresh or load-more can happen.
		mPtrFrame = frameLayout;
		 init(mContext);
	}

}
