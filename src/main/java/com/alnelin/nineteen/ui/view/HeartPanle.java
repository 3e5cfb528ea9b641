/*
 * Floats heart images up from the bottom centre of the panel along random cubic Bezier curves.
 * Each addHeartView call either takes a finished ImageView from mBlockingQueue or builds a new one
 * with a random heart drawable, then adds it and calls startAnim. startAnim runs a 1.8 s
 * fade-and-scale-in together with a 4 s path animation. In that path animation, BezierEvaluator
 * produces the positions and UpdateListener moves and fades the view. When the whole set ends,
 * HeartAnimatorListener removes the view and puts it back in the queue for reuse, and the size
 * recorded in onSizeChanged bounds every new path.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class HeartPanle extends RelativeLayout {
	private RelativeLayout.LayoutParams mDrawableLp;
	/**
	 * Replaced in initDrawable by 35 dp in pixels, and the width is then set equal to the height,
	 * so hearts are always square.
	 */
	private int mDrawableWidth = 45;
	private int mDrawableHeight = 45;
	/**
	 * Defaults until onSizeChanged reports the real panel size; hearts started before the first
	 * layout use these bounds.
	 */
	private int mScreenWidth = 480;
	private int mScreenHeight = 1080;
	private Random mRandom = new Random();

	/**
	 * One drawable is picked at random for each newly created ImageView; a pooled view keeps the
	 * drawable it was first given.
	 */
	private static final int[] draws = { R.drawable.user_hart_35,
			R.drawable.user_hart_36, R.drawable.user_hart_37,
			R.drawable.user_hart_38, R.drawable.user_hart_39,
			R.drawable.user_hart_40, R.drawable.user_hart_41,
			R.drawable.user_hart_42 };

	/**
	 * Pool of image views whose animation has ended. Filled only by HeartAnimatorListener and
	 * drained by addHeartView.
	 */
	LinkedBlockingQueue<ImageView> mBlockingQueue = new LinkedBlockingQueue<ImageView>();

	private ArrayList<Drawable> mDrawables = new ArrayList<Drawable>();
	private Handler mHandler = new Handler(Looper.myLooper());

	public HeartPanle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initDrawable(context);
		this.setAnimationCacheEnabled(true);
		this.setDrawingCacheEnabled(true);
		this.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
		this.setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);
	}

	private void initDrawable(Context context) {
		for (int i = 0; i < draws.length; i++) {
			mDrawables.add(context.getResources().getDrawable(draws[i]));
		}
		mDrawableHeight = (int) DisplayUtils.dpToPx(context, 35.0F);
		mDrawableWidth = mDrawableHeight;
	}

	private void startAnim(final ImageView heartView) {

		ObjectAnimator alpha = ObjectAnimator
				.ofFloat(heartView, "alpha", new float[] { 0.5f, 1f });
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(heartView, "scaleX",
				new float[] { 0, 1f });
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(heartView, "scaleY",
				new float[] { 0, 1f });

		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(1800);
		animatorSet.playTogether(alpha, scaleX, scaleY);
		animatorSet.setInterpolator(new LinearInterpolator());

		// The path runs from bottom centre, at x = (width - heart width) / 2 and y = height minus
		// half a heart, to a random x on the top edge. The first control point sits at that centre
		// x, two thirds of the way down. The second control point is random within the upper two
		// thirds. With a 480 x 1080 panel and 90 px hearts, the start is (195, 1035) and the first
		// control point is (195, 720). Integer division happens before the PointF conversion.
		// nextInt needs a positive bound, so the width and two thirds of the height must both be
		// above zero.
		ValueAnimator bezierAnim = ValueAnimator.ofObject(
				new BezierEvaluator(
						this,
						new PointF((mScreenWidth - mDrawableWidth) / 2,
								mScreenHeight * 2 / 3),
						new PointF(mRandom.nextInt(mScreenWidth), mRandom
								.nextInt(mScreenHeight * 2 / 3))),
				new Object[] {
						new PointF((mScreenWidth - mDrawableWidth) / 2,
								mScreenHeight - mDrawableHeight / 2),
						new PointF(mRandom.nextInt(mScreenWidth), 0) });

		// On each frame the view is moved to the evaluated point and its alpha is set from the
		// elapsed fraction.
		bezierAnim.addUpdateListener(new UpdateListener(this, heartView));
		bezierAnim.setTarget(heartView);
		bezierAnim.setDuration(4000);
		bezierAnim.setInterpolator(new LinearInterpolator());

		final AnimatorSet animatorAll = new AnimatorSet();
		// The outer set ends only when its longer child, the 4 s path, ends, so a view is recycled
		// only after it reaches the top.
		animatorAll.playTogether(animatorSet, bezierAnim);
		animatorAll.addListener(new HeartAnimatorListener(this, heartView));
		

		animatorAll.start();
	}

	public void addHeartView(Context context) {
		// poll does not block; it returns null when no finished view is waiting, as on the first
		// calls.
		ImageView imageView = mBlockingQueue.poll();

		if (imageView == null) {
			// One LayoutParams object is created lazily and shared by every heart view built here.
			if (mDrawableLp == null) {
				mDrawableLp = new LayoutParams(mDrawableWidth, mDrawableHeight);
				mDrawableLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				mDrawableLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			}
			imageView = new ImageView(context);
			imageView.setImageDrawable(mDrawables.get(mRandom.nextInt(draws.length)));
			imageView.setLayoutParams(mDrawableLp);
			imageView.setDrawingCacheEnabled(true);
		}

		// A pooled view was already removed from the panel in onAnimationEnd, so it can be added
		// again here.
		this.addView(imageView);
		startAnim(imageView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Hearts started after this call use the new bounds; hearts already in flight keep the
		// path they were given.
		mScreenWidth = w;
		mScreenHeight = h;
	}

	static class HeartAnimatorListener implements Animator.AnimatorListener {

		private ImageView target;
		final HeartPanle heartPanle;

		public HeartAnimatorListener(HeartPanle heartPanle, ImageView heartView) {
			this.heartPanle = heartPanle;
			target = heartView;
		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Removing the view before queueing it means every pooled view has no parent, which
			// addView needs when the view is reused.
			heartPanle.removeView(target);
			heartPanle.mBlockingQueue.add(target);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	}

	static class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
		View target;
		final HeartPanle heartPanle;

		public UpdateListener(HeartPanle heartPanle, View target) {
			this.heartPanle = heartPanle;
			this.target = target;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			PointF pointF = (PointF) animator.getAnimatedValue();
			target.setX(pointF.x);
			target.setY(pointF.y);
			// Fades along the path: a fraction of 0.5 gives alpha 1, 0.75 gives 0.5 and 1 gives 0.
			// Before the halfway point the computed value is above 1.
			target.setAlpha(2 * (1 - animator.getAnimatedFraction()));
		}
	}

	public static class BezierEvaluator implements
			TypeEvaluator<PointF> {

		private PointF mPointF1;
		private PointF mPointF2;
		final HeartPanle heartPanle;

		public BezierEvaluator(HeartPanle heartPanle, PointF point1,
				PointF point2) {
			this.heartPanle = heartPanle;
			mPointF1 = point1;
			mPointF2 = point2;
		}

		@Override
		public PointF evaluate(float t, PointF startValue, PointF endValue) {
			float step = 1f - t;
			PointF pointF = new PointF();
			// Cubic Bezier in Bernstein form, using the start, the two stored control points and
			// the end. At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125, so the start and
			// end each count one eighth and each control point counts three eighths.
			pointF.x = step * step * step * startValue.x + 3 * mPointF1.x * step
					* step * t + 3 * mPointF2.x * step * t * t + endValue.x * t
					* t * t;
			pointF.y = step * step * step * startValue.y + 3 * mPointF1.y * step
					* step * t + 3 * mPointF2.y * step * t * t + endValue.y * t
					* t * t;
			return pointF;
		}
	}
}
