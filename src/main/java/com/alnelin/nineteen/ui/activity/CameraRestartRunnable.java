/*
 * Reopens CameraActivity's camera for its current cameraId, then starts preview on it.
 */
package com.alnelin.nineteen.ui.activity;

/**
 * 重新打开
 */
class CameraRestartRunnable implements Runnable{
	final CameraActivity activity;
	CameraRestartRunnable (CameraActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.openCameraPreview();
		activity.startPreview();
	}
}
