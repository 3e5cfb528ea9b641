/*
 * Hands the click to ImageUtils.pickImage, passing CameraActivity as the activity it works from.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.camera.ImageUtils;

class CameraGalleryClickListener implements View.OnClickListener{
	final CameraActivity activity;
	CameraGalleryClickListener(CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		ImageUtils.pickImage(activity);
	}
}
