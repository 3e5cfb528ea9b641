/*
 * Click handler that closes the cover preview activity it was built with, returning to whatever
 * screen opened it.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 返回上一页面
 */
class CoverBackClickListener implements View.OnClickListener {
	final CoverPreViewActivity activity;
	CoverBackClickListener(CoverPreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
