/*
 * Click handler that switches the camera screen between front and back cameras. It releases any
 * open camera, flips the stored cameraId, and then posts a runnable on the activity's static
 * handler that reopens the camera and starts preview.
 */
package com.alnelin.nineteen.ui.activity;

import android.hardware.Camera;
import android.view.View;

class CameraLiveFacingToggleClickListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraLiveFacingToggleClickListener (CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.camera != null) {
			activity.releaseCamera();
		}
		// Any id other than back switches to back; the camera is reopened 300 ms later, after the
		// release above.
		if (activity.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			activity.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else {
			activity.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
		CameraActivity.handler.postDelayed(new CameraLiveFacingToggleRunnable(this),
				300);
	}
}
