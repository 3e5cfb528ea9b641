/*
 * ViewPager for the ad banner that reports taps, decides whether parent views may take its touch
 * stream, and swaps its internal scroller through reflection. useLongTimeScroller installs an
 * ImageCycleViewPagerScroller fixed at 400 ms for automatic page changes. The next touch calls
 * useDefaultTimeScroller, so finger swipes page with a plain Scroller. isParentTouchEvent, set by
 * ImageCycleView, chooses between intercepting every event and ViewPager's own interception.
 */
package com.alnelin.nineteen.ui.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 广告图片轮换器
 */
public class ImageCycleViewPager extends ViewPager {

	private Context mContext;
	/**
	 * Reflective handle to ViewPager's private mScroller, used by useLongTimeScroller.
	 */
	private Field mField;
	private Field mFieldDefault;
	/**
	 * Plain Scroller put back for touch-driven paging; it is created once and reused.
	 */
	private Scroller mScrollerDefault;
	private ImageCycleViewPagerScroller mScroller;
	private float xLast;
	private float xDistance;
	private float yLast;
	private float yDistance;

	private PointF mDownP = new PointF();
	private PointF mCurrentP = new PointF();
	
	/**
	 * Records which scroller is installed; ImageCycleView's timer checks it before switching.
	 */
	private boolean isDefaultTimeScroller = true;
	private boolean isParentTouchEvent = false;

	OnSingleTouchListener mOnSingleTouchListener;

	public ImageCycleViewPager(Context context) {
		super(context);
		mContext = context;
	}

	public ImageCycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public boolean isDefaultTimeScroller() {
		return isDefaultTimeScroller;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When false, this returns true for every event. Touches on page child views then come to
		// this pager's onTouchEvent, where taps are detected.
		if(isParentTouchEvent) {
			return super.onInterceptTouchEvent(ev);
		}
		return true;
	}
	
	public void onSingleTouch() {
		if (mOnSingleTouchListener != null) {
			mOnSingleTouchListener.onSingleTouch();
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			// Any touch puts the default scroller back, so dragging does not use the 400 ms
			// accelerated animation.
			if(!isDefaultTimeScroller) {
				useDefaultTimeScroller();
			}
			mCurrentP.x = ev.getX();
			mCurrentP.y = ev.getY();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mDownP.x = ev.getX();
				mDownP.y = ev.getY();
				// 按下的时候让父类别不拦截点击事件，这样才会进入onTouchEvent事件，否则该事件将被父类的onInterceptTouchEvent拦截
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
			// 滑动中
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// Distances run from the down point to the current point; a positive x means the
				// finger moved left.
				float xDistance = mDownP.x - mCurrentP.x;
				float yDistance = mDownP.y - mCurrentP.y;
				if(isParentTouchEvent) {
					this.getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
				// A mostly vertical drag, for example dx 5 and dy 30, lets the parent intercept
				// and scroll.
				if (Math.abs(yDistance) > Math.abs(xDistance)) {
					this.getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// A release within 2 px of the down point on both axes counts as a tap. Returning
				// true keeps ViewPager from handling this up event.
				if (Math.abs(mDownP.x - mCurrentP.x) < 2
						&& Math.abs(mDownP.y - mCurrentP.y) < 2) {
					/** singleTouct */
					onSingleTouch();
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(ev);

	}

	public void setDefaultTimeScroller(boolean isDefaultTimeScroller) {
		this.isDefaultTimeScroller = isDefaultTimeScroller;
	}

	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.mOnSingleTouchListener = onSingleTouchListener;
	}
	
	public void setParentTouchEvent(boolean isHandle) {
		isParentTouchEvent = isHandle;
	}

	public void useDefaultTimeScroller() {
		try {
			isDefaultTimeScroller = true;
			if (mFieldDefault == null) {
				// The field lookup is cached across calls.
				mFieldDefault = ViewPager.class.getDeclaredField("mScroller");
			}
			if (mScrollerDefault == null) {
				mScrollerDefault = new Scroller(mContext);
			}
			mFieldDefault.setAccessible(true);
			mFieldDefault.set(this, mScrollerDefault);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void useLongTimeScroller() {
		try {
			isDefaultTimeScroller = false;
			if (mField == null) {
				mField = ViewPager.class.getDeclaredField("mScroller");
				// Shares the field with useDefaultTimeScroller so it needs no lookup of its own.
				if (mFieldDefault == null) {
					mFieldDefault = mField;
				}
			}
			if (mScroller == null) {
				mScroller = new ImageCycleViewPagerScroller(mContext,
						new AccelerateInterpolator());
			}
			mField.setAccessible(true);
			// The duration is set on every switch, and the scroller then ignores the durations
			// ViewPager asks for.
			mScroller.setScrollerDuration(400);
			mField.set(this, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * TouchEvent回调事件，触发当前位置
	 */
	public interface OnSingleTouchListener {

		/**
		 * 单击触发的回调函数
		 */
		abstract void onSingleTouch();
	}
}
