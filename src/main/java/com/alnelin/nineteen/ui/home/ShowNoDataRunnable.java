/*
 * Reveals MineFragment's no-data view and is posted by showNoData. The list scrolls back to the
 * top, and the view becomes visible in either loading or empty-message state. It slides up from
 * one own height below while fading in over 300 ms. When autoRetry is set, ShowNoDataAnimListener
 * reruns refreshList at the end.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.alnelin.nineteen.ui.view.MineNoDataView;

class ShowNoDataRunnable implements Runnable {

	final MineFragment owner;
	private final ListView listView;
	private final MineNoDataView noDataView;
	private final boolean autoRetry;

	ShowNoDataRunnable(MineFragment mineFragment, ListView listView, MineNoDataView noDataView,
			boolean autoRetry) {
		owner = mineFragment;
		this.listView = listView;
		this.noDataView = noDataView;
		this.autoRetry = autoRetry;
	}

	@Override
	public void run() {

		listView.smoothScrollToPosition(0);
		noDataView.setVisibility(View.VISIBLE);
		if (autoRetry) {
			noDataView.showLoading();
		} else
			owner.showEmptyHint();

		// Passing true makes both animations share the set's interpolator.
		AnimationSet animationSet = new AnimationSet(true);

		// RELATIVE_TO_SELF 1.0 to 0.0 on the y axis: a 200-pixel view starts 200 pixels lower and
		// ends in place.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);

		translateAnimation.setDuration(300L);
		// Fill-after keeps the end state, fully shown and in place, once the animations stop.
		translateAnimation.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);

		alphaAnimation.setDuration(300L);
		alphaAnimation.setFillAfter(true);
		animationSet.addAnimation(alphaAnimation);

		animationSet.setAnimationListener(new ShowNoDataAnimListener(this, autoRetry, listView, noDataView));

		noDataView.startAnimation(animationSet);
	}
}
