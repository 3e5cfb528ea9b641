/*
 * Leaves the welcome screen for GuideActivity while preference guide.status is false or unset, and
 * otherwise for MainActivity. It then finishes, so Back cannot return to the welcome screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;

import com.alnelin.nineteen.util.PrefsUtils;

/**
 * 启动引导
 */
class WelcomeRedirectTask implements Runnable {
	final WelcomeActivity activity;
	WelcomeRedirectTask(WelcomeActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		if (!PrefsUtils.getBoolean(activity, "guide.status", false)) {
			activity.startActivity(new Intent(activity, GuideActivity.class));
		} else {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}
}
