/*
 * Delayed task posted by the facing toggle listener; it reaches the camera activity through that
 * listener and reopens the camera using the newly stored cameraId.
 */
package com.alnelin.nineteen.ui.activity;

class CameraLiveFacingToggleRunnable implements Runnable {
	final CameraLiveFacingToggleClickListener owner;
	CameraLiveFacingToggleRunnable(CameraLiveFacingToggleClickListener owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		// Runs after the delay; opens the chosen camera before starting preview.
		owner.activity.openCameraPreview();
		owner.activity.startPreview();
	}
}
