package com.alnelin.nineteen.ui.activity;

import android.view.View;

class CameraCloseClickListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraCloseClickListener (CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the camera screen; same action as the back button.
		activity.finish();
	}
}
