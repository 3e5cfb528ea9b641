/*
 * Takes a picture through CameraUtils.takePictureSafely when a camera is open, and restarts
 * preview if that call returns false. With no camera open, clicks are ignored.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.camera.CameraUtils;

/**
 * 拍照
 */
class CameraShutterClickListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraShutterClickListener (CameraActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.camera != null) {
			if (!CameraUtils.takePictureSafely(activity.camera, new CameraShutterPictureCallback(this))) {
				activity.camera.startPreview();
			}
		}
	}
}
