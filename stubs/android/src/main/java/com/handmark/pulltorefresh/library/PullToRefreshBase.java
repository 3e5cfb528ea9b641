// Stand-in for the (modified) Android-PullToRefresh library: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container holding a header, the refreshable view and a footer. Pulling past the
 * start (or end) of the refreshable view reveals the header (or footer); releasing it beyond its
 * height starts a refresh and calls the listener until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only three modes here; the library also has DISABLED and MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this != PULL_FROM_END;
		}

		boolean allowsEnd() {
			return this != PULL_FROM_START;
		}
	}

	public enum AnimationStyle {
		ROTATE
	}

	public enum Orientation {
		VERTICAL
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	private Mode mode = Mode.PULL_FROM_START;
	private boolean pullFromStart = true;
	private boolean refreshing;
	private boolean dragging;
	private float initialY, lastY;
	private final int touchSlop;
	private final int loadingHeight;
	private final TextView header, footer;
	final FrameLayout wrapper;
	private final T refreshableView;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private ValueAnimator animator;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	/**
	 * attrs only reach LinearLayout and createRefreshableView here; the library also reads ptrMode
	 * and its other ptr attributes from them, so a mode set in XML does not apply in this stub.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = newLoadingView(context);
		footer = newLoadingView(context);
		refreshableView = createRefreshableView(context, attrs);
		wrapper = new FrameLayout(context);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
		super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
		setPadding(0, -loadingHeight, 0, -loadingHeight);
		updateLabels();
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context);
		this.mode = mode;
	}

	/**
	 * style is ignored here; the library builds rotating or flipping loading views from it, while
	 * this stub always uses plain text labels.
	 */
	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		this(context, mode);
	}

	private static TextView newLoadingView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		this.listener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
		this.listener = null;
	}

	/** Shows the header and starts a refresh as if the user had pulled it. */
	public final void setRefreshing(boolean doScroll) {
		if (!refreshing) {
			startRefreshing(mode.allowsStart(), doScroll);
		}
	}

	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			updateLabels();
			smoothScrollTo(0);
		}
	}

	protected void setHeaderScroll(int value) {
		scrollTo(0, value);
	}

	final void smoothScrollTo(int value) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(getScrollY(), value);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderScroll((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void startRefreshing(boolean fromStart, boolean doScroll) {
		refreshing = true;
		pullFromStart = fromStart;
		updateLabels();
		int value = fromStart ? -loadingHeight : loadingHeight;
		if (doScroll) {
			smoothScrollTo(value);
		} else {
			setHeaderScroll(value);
		}
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null) {
			if (fromStart) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		}
	}

	private void updateLabels() {
		boolean release = !refreshing && Math.abs(getScrollY()) >= loadingHeight;
		String pull = refreshing ? "正在刷新..." : release ? "松开刷新" : null;
		header.setText(pull != null ? pull : "下拉刷新");
		footer.setText(pull != null ? pull : "上拉加载更多");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a refresh runs, this stub leaves touches to the list; by default the library
		// consumes them, so the list cannot be scrolled during a refresh.
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialY = lastY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkDragStart(event.getY());
				break;
			default:
				dragging = false;
		}
		return dragging;
	}

	private void checkDragStart(float y) {
		float dy = y - lastY;
		if (!dragging && Math.abs(dy) > touchSlop) {
			if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
				pullFromStart = dragging = true;
			} else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
				pullFromStart = false;
				dragging = true;
			}
			if (dragging) {
				initialY = lastY = y;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialY = lastY = event.getY();
				return isReadyForPullStart() || isReadyForPullEnd();
			case MotionEvent.ACTION_MOVE:
				checkDragStart(event.getY());
				if (dragging) {
					lastY = event.getY();
					float diff = initialY - lastY;
					int value = Math.round((pullFromStart ? Math.min(diff, 0) : Math.max(diff, 0)) / FRICTION);
					setHeaderScroll(value);
					updateLabels();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					if (Math.abs(getScrollY()) >= loadingHeight) {
						startRefreshing(pullFromStart, true);
					} else {
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return false;
	}
}
