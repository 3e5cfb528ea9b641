/*
 * Click handler for the shutter. It asks CameraUtils to take a picture with the activity's open
 * camera and passes a picture callback that carries the captured bytes onward.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.camera.CameraUtils;

/**
 * 拍照
 */
class CameraLiveShutterClickListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraLiveShutterClickListener (CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.camera != null) {
			// When takePictureSafely reports failure, preview is restarted; with no camera, the
			// tap does nothing.
			if (!CameraUtils.takePictureSafely(activity.camera,new CameraLiveShutterPictureCallback(this))) {
				activity.camera.startPreview();
			}
		}
	}

}
