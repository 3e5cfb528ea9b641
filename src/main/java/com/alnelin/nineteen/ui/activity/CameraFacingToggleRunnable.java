/*
 * Runs after a facing switch, opening the camera for the activity's already-updated cameraId and
 * then starting preview on it.
 */
package com.alnelin.nineteen.ui.activity;

class CameraFacingToggleRunnable implements Runnable {
	final CameraFacingToggleClickListener owner;
	CameraFacingToggleRunnable(CameraFacingToggleClickListener owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.activity.openCameraPreview();
		owner.activity.startPreview();

	}
}
