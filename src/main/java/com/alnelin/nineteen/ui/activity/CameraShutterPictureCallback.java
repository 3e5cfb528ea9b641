/*
 * Handles the captured picture bytes by starting the loading view and handing the bytes to
 * submitPhoto. It then restarts preview, which the Camera API stops after each capture.
 */
package com.alnelin.nineteen.ui.activity;

import android.hardware.Camera;
import android.view.View;

class CameraShutterPictureCallback implements Camera.PictureCallback{
	final CameraShutterClickListener owner;
	CameraShutterPictureCallback(CameraShutterClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		owner.activity.loadingView.setVisibility(View.VISIBLE);
		owner.activity.loadingView.startLoading();
		owner.activity.submitPhoto(data);
		owner.activity.camera.startPreview();
	}
}
