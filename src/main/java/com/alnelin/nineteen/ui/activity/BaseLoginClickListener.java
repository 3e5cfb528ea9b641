/*
 * Click handler for BaseActivity screens that dismisses the given dialog and then starts
 * LoginActivity from that activity, in that order.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

/**
 * 登录监听
 */
 class BaseLoginClickListener implements View.OnClickListener {
	private final AlertCommonDialog dialog;
	final BaseActivity activity;
	BaseLoginClickListener(BaseActivity activity,AlertCommonDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
