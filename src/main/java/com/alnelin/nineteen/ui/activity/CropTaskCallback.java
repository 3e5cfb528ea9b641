/*
 * Crop background task: doInBackground takes the cropped bitmap from the photo view, saves it and
 * returns the path, and onPostExecute routes that path by the activity's action.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alnelin.nineteen.camera.CameraUtils;
import com.alnelin.nineteen.task.BackgroundTask;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * 裁剪图片时使用的task
 *
 */
class CropTaskCallback implements BackgroundTask {
	final CropActivity activity;
	
	CropTaskCallback(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public Object doInBackground(Object... params) {
		// 完成裁剪,并保存
		Bitmap bitmap = activity.photoView.getCroppedImage();
		// 保存裁剪完成后的图片
		String savePhoto = CameraUtils.savePhoto(bitmap);
		// Recycled as soon as it is saved, because only the returned path is used afterwards.
		bitmap.recycle();
		return savePhoto;
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onPostExecute(Object result) {
		// A null path counts as failure: the user is asked to retry and the crop screen stays
		// open.
		if (result != null) {
			// PUBLISH_NEW opens the photo preview with the path; any other action returns the path
			// to the caller as RESULT_OK under urlStr.
			if (activity.action.equals("PUBLISH_NEW")) {
				Intent intent = new Intent(activity,PreViewPhotoActivity.class);	
				String cropedUrl = (String) result;
				intent.putExtra("urlStr", cropedUrl);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Intent intent = new Intent();	
				String cropedUrl = (String) result;
				intent.putExtra("urlStr", cropedUrl);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		} else {
			ToastUtils.show(activity, "裁剪失败,请重试");
		}
	}
}
