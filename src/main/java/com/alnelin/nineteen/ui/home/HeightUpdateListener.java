/*
 * Applies each frame of the row-collapse animation from RemoveItemAnimatorListener to the row's
 * height.
 */
package com.alnelin.nineteen.ui.home;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final RemoveItemAnimatorListener owner;
	private final ViewGroup.LayoutParams layoutParams;
	private final View itemView;

	HeightUpdateListener(RemoveItemAnimatorListener removeItemAnimatorListener,
			ViewGroup.LayoutParams layoutParams, View itemView) {
		owner = removeItemAnimatorListener;
		this.layoutParams = layoutParams;
		this.itemView = itemView;
	}

	public void onAnimationUpdate(ValueAnimator animator) {

		// The animator comes from ValueAnimator.ofInt, so the value is an Integer. A value of 60
		// makes the row 60 pixels tall.
		int height = ((Integer) animator.getAnimatedValue()).intValue();
		layoutParams.height = height;
		// Setting the same params object again makes the view request a new layout, so the list
		// closes the gap on each frame.
		itemView.setLayoutParams(layoutParams);
	}
}
