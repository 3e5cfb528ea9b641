/*
 * Preview-button handler for the camera screen. With a camera open, it starts CoverPreViewActivity
 * with a urlStr extra; otherwise it asks for the camera permission. In both cases any open camera
 * is released afterwards.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

/**
 * 预览
 */
class CameraCoverPreviewClickListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraCoverPreviewClickListener (CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// A null camera is treated as a missing permission.
		if (activity.camera != null) {
			Intent intent=new Intent(activity,CoverPreViewActivity.class);
			String filePath=PrefsUtils.getString(activity,PrefsUtils.KEY_USER_FACE);
			// When the saved face equals the default icon, the default live image is previewed
			// instead.
			if(filePath.equals(PrefsUtils.getString(activity,"DEFUALT_USER_ICON"))){
				intent.putExtra("urlStr",PrefsUtils.getString(activity,"DEFAULT_LIVE_IMG"));
			}else{
				intent.putExtra("urlStr",filePath);
			}
			// startActivity returns at once, so the release below runs before the preview screen
			// appears.
			activity.startActivity(intent);
		} else {
			activity.showPermissionDialog();
		}
		// Releases the camera after the preview screen is opened.
		if (activity.camera != null) {
			activity.releaseCamera();
		}

	}


}
