/*
 * Dismisses the dialog it was built with on click and does nothing more, so CameraActivity stays
 * open with its camera state unchanged.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

/**
 * 关闭
 */
class CameraDismissClickListener implements View.OnClickListener {
	final CameraActivity activity;
	private final AlertCommonDialog dialog;
	CameraDismissClickListener(CameraActivity activity, AlertCommonDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
