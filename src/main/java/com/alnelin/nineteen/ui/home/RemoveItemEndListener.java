/*
 * Last step of the animated removal: after the row has collapsed, it updates the fragment's mixed
 * data and the list.
 */
package com.alnelin.nineteen.ui.home;

import android.animation.Animator;
import android.view.View;

class RemoveItemEndListener implements Animator.AnimatorListener {

	final RemoveItemAnimatorListener owner;
	private final View itemView;
	private final int position;

	RemoveItemEndListener(RemoveItemAnimatorListener removeItemAnimatorListener, View itemView, int position) {
		owner = removeItemAnimatorListener;
		this.itemView = itemView;
		this.position = position;
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
		// ListView reuses row views, so the alpha that the fade set to 0 is put back before the
		// row can show another entry.
		itemView.setAlpha(1.0F);
		// position is a list position, offset by two from mixedList as in deleteMixedItem.
		owner.owner.mixedList.remove(position - 2);
		owner.owner.adapter.notifyDataSetChanged();
		// An emptied list shows the no-data view with the empty message.
		if (owner.owner.mixedList.size() <= 0)
			owner.owner.showNoData(owner.owner.mineView.getRefreshListView().getListView(),
					owner.owner.mineView.getNoDataView(), false);
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
