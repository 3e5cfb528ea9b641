/*
 * Preview lifecycle follows the surface. surfaceCreated opens the camera through CameraUtils,
 * attaches the holder, sets rotation and a preview size, and asks for a new layout. surfaceChanged
 * restarts the preview, lets subclasses hook in through onPreviewStarting, then notifies the
 * PreviewReadyCallback. surfaceDestroyed releases the camera. onMeasure sizes the view from the
 * chosen preview size and displayOrientation. If opening fails, mCamera stays null and the surface
 * callbacks do nothing.
 */
package com.alnelin.nineteen.ui.view.livecamera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alnelin.nineteen.camera.CameraUtils;

import java.io.IOException;

/**
 * SurfaceView that opens one camera, previews it upright and sizes itself to the preview's aspect
 * ratio inside the space its parent offers.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	public enum LayoutMode {
		/** The whole preview is visible; the parent may show blank bars. */
		FitToParent,
		/** The preview fills the parent; what overflows is cut off. */
		NoBlank
	}

	public interface PreviewReadyCallback {
		void onPreviewReady(Camera camera);
	}

	protected final Activity mActivity;
	protected final int mCameraId;
	protected final LayoutMode mLayoutMode;
	protected Camera mCamera;
	protected Camera.Size mPreviewSize;
	protected PreviewReadyCallback mPreviewReadyCallback;
	/**
	 * Degrees passed to setDisplayOrientation; onMeasure also reads this to decide whether width
	 * and height swap.
	 */
	private int displayOrientation;
	/**
	 * Clockwise rotation that turns a camera frame upright on the current display.
	 */
	public int degree;

	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mActivity = activity;
		mCameraId = cameraId;
		mLayoutMode = mode;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = CameraUtils.openCamera(mCameraId, mActivity);
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// Releases the camera instead of keeping it open without a display.
			stop();
			return;
		}
		updateRotation();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Camera.Parameters params = mCamera.getParameters();
		// The screen is passed as short side then long side, whatever the current rotation.
		mPreviewSize = CameraUtils.getOptimalPreviewSize(params,
				Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels));
		params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		mCamera.setParameters(params);
		// The chosen preview size changes the measured size, so layout has to run again.
		requestLayout();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera == null) {
			return;
		}
		// surfaceChanged can run more than once, and each run restarts the preview with the
		// current rotation and callback.
		mCamera.stopPreview();
		updateRotation();
		onPreviewStarting(mCamera);
		mCamera.startPreview();
		if (mPreviewReadyCallback != null) {
			mPreviewReadyCallback.onPreviewReady(mCamera);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	/**
	 * Called with the preview stopped, right before it starts.
	 */
	protected void onPreviewStarting(Camera camera) {
	}

	public void stop() {
		if (mCamera != null) {
			// The frame callback is cleared before release. mCamera is nulled, so a second stop
			// does nothing.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void updateRotation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		int displayDegrees;
		switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			displayDegrees = 90;
			break;
		case Surface.ROTATION_180:
			displayDegrees = 180;
			break;
		case Surface.ROTATION_270:
			displayDegrees = 270;
			break;
		default:
			displayDegrees = 0;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Example: a front camera with orientation 270 on a display turned 90 gives degree 0
			// and displayOrientation 0. A back camera with orientation 90 on an unturned display
			// gives 90 for both.
			degree = (info.orientation + displayDegrees) % 360;
			// The front preview is mirrored, so the display turns the other way.
			displayOrientation = (360 - degree) % 360;
		} else {
			degree = (info.orientation - displayDegrees + 360) % 360;
			displayOrientation = degree;
		}
		mCamera.setDisplayOrientation(displayOrientation);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Before a preview size is known, or when the parent offers no size, default measuring
		// applies.
		if (mPreviewSize == null || parentWidth == 0 || parentHeight == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Example: a 1280 by 720 preview turned 90 degrees counts as 720 by 1280. In a 1080 by
		// 1800 parent, FitToParent uses min(1.5, 1.40625) and measures 1013 by 1800. NoBlank uses
		// 1.5 and measures 1080 by 1920.
		boolean upright = displayOrientation % 180 != 0;
		float previewWidth = upright ? mPreviewSize.height : mPreviewSize.width;
		float previewHeight = upright ? mPreviewSize.width : mPreviewSize.height;
		float scaleX = parentWidth / previewWidth;
		float scaleY = parentHeight / previewHeight;
		float scale = mLayoutMode == LayoutMode.NoBlank ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
		setMeasuredDimension(Math.round(previewWidth * scale), Math.round(previewHeight * scale));
	}
}
