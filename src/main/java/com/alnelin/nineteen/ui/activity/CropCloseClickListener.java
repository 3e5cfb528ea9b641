/*
 * Close button handler for the crop screen: it finishes the crop activity without cropping or
 * saving anything.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 点击关闭按钮,则关闭裁剪页面
 *
 */
class CropCloseClickListener implements View.OnClickListener {
	final CropActivity activity;
	CropCloseClickListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
