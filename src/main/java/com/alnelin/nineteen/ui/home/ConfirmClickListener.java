/*
 * Handles the confirm button of MineFragment's delete dialog: it closes the dialog, shows the
 * fragment's loading overlay and starts the delete for the tab that is active.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class ConfirmClickListener implements View.OnClickListener {

	final MineFragment owner;
	private final AlertCommonDialog dialog;
	private final int position;
	private final Object item;

	ConfirmClickListener(MineFragment mineFragment, AlertCommonDialog dialog, int position,
			Object item) {
		owner = mineFragment;
		this.dialog = dialog;
		this.position = position;
		this.item = item;
	}

	public void onClick(View view) {
		dialog.dismiss();
		owner.loadingView.setVisibility(View.VISIBLE);
		owner.loadingView.startLoading();

		// Mixed mode passes only the list position. Photo mode casts item, so in that mode item
		// must be a PhotoList.
		if (owner.isLiveMode) {
			owner.deleteMixedItem(position);
			return;
		}
		owner.deletePhoto((PhotoList) item, position);
	}

}
