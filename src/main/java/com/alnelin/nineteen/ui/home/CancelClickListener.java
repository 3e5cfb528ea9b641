/*
 * Closes the confirm dialog built by MineFragment.showConfirmDialog when its cancel button is
 * tapped, and makes no delete request.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class CancelClickListener implements View.OnClickListener {

	final MineFragment owner;
	private final AlertCommonDialog dialog;

	CancelClickListener(MineFragment mineFragment, AlertCommonDialog dialog) {
		owner = mineFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
