/*
 * Confirm button handler for the crop screen; the whole crop-and-save step is left to the
 * activity's cropImage.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 点击确认按钮
 *
 */
class CropConfirmClickListener implements View.OnClickListener {
	final CropActivity activity;
	CropConfirmClickListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cropImage();
	}
}
