/*
 * Picture callback created by the shutter listener. It receives the captured image bytes, shows
 * the activity's loading view, passes the bytes to submitPhoto and restarts the preview, reaching
 * the activity through that listener.
 */
package com.alnelin.nineteen.ui.activity;

import android.hardware.Camera;
import android.view.View;

class CameraLiveShutterPictureCallback implements Camera.PictureCallback {
	final CameraLiveShutterClickListener owner;
	CameraLiveShutterPictureCallback(CameraLiveShutterClickListener owner){
		this.owner=owner;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// Loading is shown before submitPhoto hands the bytes on; preview restarts so more shots
		// can follow.
		owner.activity.loadingView.setVisibility(View.VISIBLE);
		owner.activity.loadingView.startLoading();
		owner.activity.submitPhoto(data);
		owner.activity.camera.startPreview();
	}
}
