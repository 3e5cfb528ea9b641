/*
 * Closes CameraActivity by finishing it when the bound view is clicked.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class CameraBackClickListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraBackClickListener (CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
