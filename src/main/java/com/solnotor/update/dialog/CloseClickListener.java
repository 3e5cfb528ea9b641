/*
 * Dismisses the update dialog when its close button is tapped and, if the update is enforced, also
 * finishes the activity, so the screen behind cannot be used.
 */
package com.solnotor.update.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	private final boolean isEnforce;
	private final FragmentActivity activity;

	CloseClickListener(UpdateDialog dialog, boolean isEnforce, FragmentActivity activity) {
		this.dialog = dialog;
		this.isEnforce = isEnforce;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (isEnforce) {
			dialog.dismiss();
			activity.finish();
		} else {
			dialog.dismiss();
		}
	}
}
