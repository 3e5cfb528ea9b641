/*
 * Save button handler for the personal info editor; each click calls the activity's submitInfo.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class EditInfoSaveClickListener implements View.OnClickListener {
	final EditPersonalInfoActivity activity;
	
	EditInfoSaveClickListener(EditPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitInfo();
	}
}
