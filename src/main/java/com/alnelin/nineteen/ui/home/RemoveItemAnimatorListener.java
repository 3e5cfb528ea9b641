/*
 * Second step of MineFragment.removeItemAnimated. Once the 200 ms fade ends, the faded row's
 * height shrinks from its current value to 0 over 350 ms, frame by frame through
 * HeightUpdateListener. RemoveItemEndListener then removes the data.
 */
package com.alnelin.nineteen.ui.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class RemoveItemAnimatorListener implements Animator.AnimatorListener {

	final MineFragment owner;
	private final View itemView;
	private final int position;

	RemoveItemAnimatorListener(MineFragment mineFragment, View itemView, int position) {
		owner = mineFragment;
		this.itemView = itemView;
		this.position = position;
	}

	public void onAnimationCancel(Animator animator) {
	}

	/**
	 * The start height is read after the fade, while the row is still laid out at full size.
	 */
	public void onAnimationEnd(Animator animator) {

		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[] { itemView.getHeight(), 0 });
		heightAnimator.setDuration(350L);
		heightAnimator.addUpdateListener(new HeightUpdateListener(this, layoutParams, itemView));

		heightAnimator.addListener(new RemoveItemEndListener(this, itemView, position));

		heightAnimator.start();
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
