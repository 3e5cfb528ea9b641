/*
 * Close button handler for the personal info editor; it finishes the activity without submitting
 * anything.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class EditInfoCloseClickListener implements View.OnClickListener {
	final EditPersonalInfoActivity activity;
	
	EditInfoCloseClickListener(EditPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
