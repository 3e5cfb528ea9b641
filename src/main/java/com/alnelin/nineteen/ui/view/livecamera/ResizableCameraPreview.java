/*
 * Adds a per-frame callback to CameraPreview. The stored callback is installed in
 * onPreviewStarting on every restart, so a camera reopened after stop receives it again.
 * setPreviewCallback also applies it at once while a camera is open. The ready callback goes into
 * the inherited field that surfaceChanged notifies.
 */
package com.alnelin.nineteen.ui.view.livecamera;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Camera preview that also hands every preview frame to a callback and reports when the preview
 * has (re)started, e.g. after a resize.
 */
public class ResizableCameraPreview extends CameraPreview {

	private Camera.PreviewCallback mPreviewCallback;

	public ResizableCameraPreview(Activity activity, int cameraId, LayoutMode mode,
			Camera.PreviewCallback previewCallback, PreviewReadyCallback readyCallback) {
		super(activity, cameraId, mode);
		mPreviewCallback = previewCallback;
		mPreviewReadyCallback = readyCallback;
	}

	public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
		mPreviewCallback = previewCallback;
		if (mCamera != null) {
			mCamera.setPreviewCallback(previewCallback);
		}
	}

	@Override
	protected void onPreviewStarting(Camera camera) {
		camera.setPreviewCallback(mPreviewCallback);
	}
}
