/*
 * Click handler for the cover preview's close button; it only finishes the activity passed to its
 * constructor.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 关闭按钮监听器
 *
 */
class CoverCloseClickListener implements View.OnClickListener {
	final CoverPreViewActivity activity;

	CoverCloseClickListener(CoverPreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
