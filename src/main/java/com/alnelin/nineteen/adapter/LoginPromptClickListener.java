/*
 * Confirm button of the login prompt dialog. When the adapter's Activity is not finishing it
 * starts LoginActivity; in every case it then dismisses the dialog.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class LoginPromptClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	private final AlertCommonDialog dialog;

	LoginPromptClickListener(CommentListAdapter commentListAdapter,
			AlertCommonDialog dialog) {
		this.adapter = commentListAdapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be an Activity for this cast.
		Activity activity = (Activity) adapter.context;
		if (!activity.isFinishing()) {
			adapter.context.startActivity(new Intent(activity,
					LoginActivity.class));
			dialog.show();
		}

		dialog.dismiss();

	}

}
