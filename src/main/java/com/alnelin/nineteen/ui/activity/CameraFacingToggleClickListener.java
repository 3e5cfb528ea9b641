/*
 * Switches CameraActivity between cameras by releasing any open camera and turning a back cameraId
 * into front and any other id into back. It then posts CameraFacingToggleRunnable on the shared
 * static handler to reopen 300 ms later.
 */
package com.alnelin.nineteen.ui.activity;

import android.hardware.Camera;
import android.view.View;

class CameraFacingToggleClickListener implements View.OnClickListener{
	final CameraActivity activity;
	CameraFacingToggleClickListener(CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.camera != null) {
			activity.releaseCamera();
		}
		if (activity.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			activity.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else {
			activity.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
		CameraActivity.handler.postDelayed(new CameraFacingToggleRunnable(this),
				300);
	}
}
