/*
 * Runs when ShowNoDataRunnable's slide-in finishes. With autoRetry set, it calls refreshList,
 * which either reveals the loaded rows or shows the empty message. Otherwise it does nothing.
 */
package com.alnelin.nineteen.ui.home;

import android.view.animation.Animation;
import android.widget.ListView;

import com.alnelin.nineteen.ui.view.MineNoDataView;

class ShowNoDataAnimListener implements Animation.AnimationListener {

	final ShowNoDataRunnable owner;
	private final boolean autoRetry;
	private final ListView listView;
	private final MineNoDataView noDataView;

	ShowNoDataAnimListener(ShowNoDataRunnable showNoDataRunnable, boolean autoRetry, ListView listView,
			MineNoDataView noDataView) {
		owner = showNoDataRunnable;
		this.autoRetry = autoRetry;
		this.listView = listView;
		this.noDataView = noDataView;
	}

	public void onAnimationEnd(Animation animation) {
		// refreshList sees the lists as they are once the 300 ms animation has ended.
		if (autoRetry) {
			owner.owner.refreshList(listView, noDataView);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
