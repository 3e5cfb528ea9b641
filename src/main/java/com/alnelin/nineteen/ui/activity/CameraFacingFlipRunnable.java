package com.alnelin.nineteen.ui.activity;

class CameraFacingFlipRunnable implements Runnable {
	final CameraFacingFlipClickListener owner;
	CameraFacingFlipRunnable(CameraFacingFlipClickListener owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		// Runs after the delay; opens the chosen camera before starting preview.
		owner.activity.openCameraPreview();
		owner.activity.startPreview();
	}
}
