/*
 * Finishes SysNoticeActivity when the bound back view is clicked.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class SysNoticeBackClickListener implements View.OnClickListener{
	final SysNoticeActivity activity;
	SysNoticeBackClickListener(SysNoticeActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
