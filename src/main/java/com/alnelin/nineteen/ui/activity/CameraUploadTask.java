/*
 * Crops a captured picture to a square region in the background and routes the result by
 * CameraActivity.type. doInBackground measures the picture, places a square whose side equals the
 * picture height and which is offset by the head height in picture pixels, and lets
 * CameraUtils.decodeRegionToPhoto produce the output. onPostExecute gets that output as a String
 * path, or null, which only hides loading and shows a save-failed toast.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.alnelin.nineteen.camera.CameraUtils;
import com.alnelin.nineteen.task.BackgroundTask;
import com.alnelin.nineteen.util.ToastUtils;

class CameraUploadTask implements BackgroundTask {
	final CameraActivity activity;
	CameraUploadTask(CameraActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public Object doInBackground(Object... params) {
		// params are the JPEG bytes, then the cover's head height and aperture height as Integer;
		// other types fail the casts.
		int apertureHeight = (Integer) params[2];
		int headHeight = (Integer) params[1];
		int mScreenWidth = activity.screenWidth;
		int mScreenHeight = activity.screenHeight;

		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only outWidth and outHeight are filled, so the full picture
		// is not decoded just to measure it.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray((byte[]) params[0], 0,
				((byte[]) params[0]).length, bmOptions);

		int dst_height = bmOptions.outHeight;
		int dst_width = bmOptions.outWidth;

		// Head height moved from screen to picture pixels and rounded: width 1920, screen height
		// 1280 and head height 100 give 150.
		int picture_roi_side = (int) ((float) dst_width / (float) mScreenHeight * headHeight + 0.5f);

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Facing is looked up from cameraId, so the region follows whichever camera took the shot.
		Camera.getCameraInfo(activity.cameraId, cameraInfo);

		// The square spans the full height. The back camera's square starts picture_roi_side from
		// the left, and the front camera's ends picture_roi_side before the right edge. For
		// 1920x1080 with side 150, back gives 150 to 1230 and front gives 690 to 1770.
		Rect roi = new Rect();
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			roi.set(dst_width - dst_height - picture_roi_side, 0, dst_width
					- picture_roi_side, dst_height);
		} else {
			roi.set(picture_roi_side, 0, dst_height + picture_roi_side,
					dst_height);
		}
		return CameraUtils.decodeRegionToPhoto((byte[]) params[0], roi,
				activity.cameraId);
	}

	@Override
	public void onError(Exception exp) {
		activity.loadingView.stopLoading();
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onPostExecute(Object result) {
		if (result != null) {
			String filepath = (String) result;
			activity.loadingView.stopLoading();
			activity.loadingView.setVisibility(View.GONE);
			// Type 2 returns the path to the caller as extra urlStr with RESULT_OK and closes,
			// types 0 and 1 open a preview screen, and type 3 uploads the file. Any other type
			// only hides the loading view.
			if (activity.type==2) {
				activity.intent.putExtra("urlStr",filepath);
				activity.setResult(Activity.RESULT_OK, activity.intent);
				activity.finish();
			} else if(activity.type==0){
				PreViewPhotoActivity.start(activity, filepath);
			} else if(activity.type==1) {
				CoverPreViewActivity.start(activity,filepath);
			}else if (activity.type == 3) {
				activity.uploadPhoto(filepath);
			}
		} else {
			activity.loadingView.stopLoading();
			activity.loadingView.setVisibility(View.GONE);
			ToastUtils.show(activity, "保存图片失败");
		}
	}

}
