/*
 * SurfaceView that holds the camera for its preview. setPreview stores the given camera but
 * ignores null, so a camera stored earlier stays. The constructors chain down to the
 * three-argument form.
 */
package com.alnelin.nineteen.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 相机的摄像界面
 */
public class CameraPreview extends SurfaceView {
	private Camera mCamera;

	public CameraPreview(Context context) {
		this(context, null);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPreview(Camera camera) {
		if (camera != null) {
			this.mCamera = camera;
		}
	}
}
