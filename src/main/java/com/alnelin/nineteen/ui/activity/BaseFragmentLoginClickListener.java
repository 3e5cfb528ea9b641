/*
 * Dismisses the given dialog, then starts LoginActivity from the held BaseFragmentActivity when
 * the bound view is clicked. Both references are set once in the constructor.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

/**
 * 登录监听
 */
class BaseFragmentLoginClickListener implements View.OnClickListener {
	private final AlertCommonDialog dialog;
	final BaseFragmentActivity activity;
	BaseFragmentLoginClickListener(BaseFragmentActivity activity, AlertCommonDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
