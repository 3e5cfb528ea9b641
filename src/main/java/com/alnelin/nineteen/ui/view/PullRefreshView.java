/*
 * A pull-to-refresh ListView with two triggers. Pulling the header forwards onRefresh to the
 * RefreshCallback, and scrolling to the last row fires onRefreshStart as a load-more request.
 * Load-more fires only while LoadMoreFinish is false and isLoading is false. The caller must call
 * loadingComplete after each load, and setLoadMoreFinish to enable more loads and switch the
 * BottomLoadView footer. LoadMoreFinish starts true, so load-more stays off until
 * setLoadMoreFinish(false) is called.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alnelin.nineteen.callback.RefreshCallback;

public class PullRefreshView extends PullToRefreshListView {

	RefreshCallback iCallBack;
	private ListView vListView;
	BottomLoadView vfootView;
	/**
	 * True means there is nothing more to load and scrolling to the bottom requests nothing.
	 */
	boolean LoadMoreFinish = true;
	/**
	 * Guards against firing repeated load-more requests while earlier ones are still running.
	 */
	boolean isLoading = false;

	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inital();
	}

	private void iniScrollEvent(ListView vListView) {
		vListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d("test1", "onScrollStateChanged");
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The last row is visible when the first visible index plus the visible count
				// equals the total; for example, 10 + 5 == 15. An empty list gives 0 + 0 == 0, so
				// it also counts as being at the bottom.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (!LoadMoreFinish & !isLoading) {
						// Set even when no callback is registered, so load-more stays blocked
						// until loadingComplete is called.
						isLoading = true;
						if (iCallBack != null) {
							iCallBack.onRefreshStart();
						}
					}
				}
			}
		});

	}

	private void inital() {
		// The scroll listener goes on the inner ListView that the pull-to-refresh container wraps.
		vListView = getRefreshableView();
		iniScrollEvent(vListView);
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (iCallBack != null) {
					iCallBack.onRefresh(refreshView);
				}
			}
		});

	}

	public void addFooterView(View footerView) {
		if(footerView instanceof BottomLoadView){
			vfootView=(BottomLoadView)footerView;
		}
		// A footer that is not a BottomLoadView is added but not stored, so load-more states do not
		// touch it.
		vListView.addFooterView(footerView);
	}

	public void addHeadView(View itemView) {
		vListView.addHeaderView(itemView);
	}

	public void autoRefresh() {

		// The refresh starts 600 ms after the call instead of immediately.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setRefreshing(true);
			}
		}, 600);

	}

	public ListView getListView() {
		return vListView;
	}

	public void loadingComplete() {
		isLoading = false;
	}

	/**
	 * The adapter is set straight on the inner list.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		vListView.setAdapter(adapter);
	}

	public void setCallBack(RefreshCallback iCallBack) {
		this.iCallBack = iCallBack;
	}

	@Override
	protected void setHeaderScroll(int value) {
		// The parent applies the header offset first, then the same value is reported to the
		// scroll callback.
		super.setHeaderScroll(value);
		if (mIHeadViewScrollCallBack != null) {
			mIHeadViewScrollCallBack.scroll(value);
		}
	}

	private IHeadViewScrollCallBack mIHeadViewScrollCallBack;

	public void setIHeadViewScrollCallBack(IHeadViewScrollCallBack ICallBack) {
		this.mIHeadViewScrollCallBack = ICallBack;
	}

	/**
	 * The footer shows a loading view while more pages remain and goes blank once loading is
	 * finished; a null footer is skipped.
	 */
	public void setLoadMoreFinish(boolean finished) {
		this.LoadMoreFinish = finished;
		if (finished) {
			if (vfootView != null) {
				vfootView.showBlank();
			}

		} else {
			if (vfootView != null) {
				vfootView.showLoadingView();
			}
		}
	}

	public interface IHeadViewScrollCallBack {
		public void scroll(int value);
	}
}
