/*
 * A pull-to-refresh container around a LoadMoreGridView. The parent constructor creates the grid
 * through createRefreshableView, and initial then adds a BottomLoadView footer and wires two
 * callbacks. A pull forwards onRefresh to the RefreshCallback, and the grid's load-more hook
 * forwards onRefreshStart. On API 9 and later, the grid subclass reports overscroll to
 * OverscrollHelper so the container can react to edge drags. Empty-view calls on the grid are sent
 * back to the container.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.ErrorActionListener;
import com.alnelin.nineteen.callback.RefreshCallback;

public class RefreshGridViewWithHead extends PullToRefreshAdapterViewBase<LoadMoreGridView> {

	LoadMoreGridView vGridView;
	RefreshCallback iCallBack;

	public RefreshGridViewWithHead(Context context) {
		super(context);
		initial();
	}

	public RefreshGridViewWithHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial();
	}

	public RefreshGridViewWithHead(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initial();
	}
	
	public RefreshGridViewWithHead(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
		initial();
	}

	/**
	 * This runs after the super constructor, so getRefreshableView already returns the grid built
	 * in createRefreshableView. The callbacks check iCallBack at call time because setCallBack
	 * normally comes after construction.
	 */
	private void initial() {

		vGridView = getRefreshableView();
		BottomLoadView footerView = new BottomLoadView(getContext());
		vGridView.addFooterView(footerView);
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LoadMoreGridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<LoadMoreGridView> refreshView) {
				if (iCallBack != null) {
					iCallBack.onRefresh(refreshView);
				}
			}
		});

		vGridView.setLoadMoreCallBack(new ErrorActionListener() {

			@Override
			public void doMore() {
				if (iCallBack != null) {
					iCallBack.onRefreshStart();
				}
			}

			@Override
			public void errorClick() {
			}
		});
	}

	@Override
	protected final LoadMoreGridView createRefreshableView(Context context,
			AttributeSet attrs) {
		LoadMoreGridView gridView;
		// overScrollBy exists from GINGERBREAD (API 9), so only that branch gets the
		// overscroll-forwarding subclass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gridView = new InternalGridViewSDK9(this, context, attrs);
		} else {
			gridView = new InternalGridView(this, context, attrs);
		}

		// Every grid created here gets the same fixed id, R.id.gridview.
		gridView.setId(R.id.gridview);
		return gridView;
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	public void setCallBack(RefreshCallback iCallBack) {
		this.iCallBack = iCallBack;
	}

	/**
	 * The public setEmptyView is redirected to the container. setEmptyViewInternal reaches the
	 * grid's own inherited setEmptyView, which is the path EmptyViewMethodAccessor provides to the
	 * container.
	 */
	class InternalGridView extends LoadMoreGridView implements
			EmptyViewMethodAccessor {

		final RefreshGridViewWithHead refreshView;

		public InternalGridView(RefreshGridViewWithHead refreshView,
				Context context, AttributeSet attrs) {
			super(context, attrs);
			this.refreshView = refreshView;
		}

		@Override
		public void setEmptyView(View emptyView) {
			refreshView.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

	}
	@TargetApi(9)
	final class InternalGridViewSDK9 extends InternalGridView {
		final RefreshGridViewWithHead refreshView;

		public InternalGridViewSDK9(RefreshGridViewWithHead refreshView,
				Context context, AttributeSet attrs) {
			super(refreshView, context, attrs);
			this.refreshView = refreshView;
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The grid's own overscroll runs first, and its result is returned unchanged after the
			// container has been notified.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Let the pull-to-refresh container react to the overscroll
			OverscrollHelper.overScrollBy(refreshView, deltaX, scrollX, deltaY,
					scrollY, isTouchEvent);

			return returnValue;
		}
	}
}
