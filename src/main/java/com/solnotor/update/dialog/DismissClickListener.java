/*
 * Default close-button action of UpdateDialog: it only dismisses the dialog it was given.
 */
package com.solnotor.update.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final UpdateDialog dialog;

	DismissClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
