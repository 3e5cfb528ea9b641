/*
 * Click handler that closes the camera screen by calling finish on the CameraActivity it was built
 * with.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class CameraLiveBackClickListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraLiveBackClickListener (CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the camera screen; same action as the back button.
		activity.finish();
	}
}
