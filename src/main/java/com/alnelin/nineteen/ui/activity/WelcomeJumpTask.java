/*
 * Runnable for the welcome screen that plays a short scale animation on the logo view.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Lets the splash logo jump once: it grows by a tenth and settles back before the redirect.
 */
class WelcomeJumpTask implements Runnable {
	final WelcomeActivity activity;
	WelcomeJumpTask(WelcomeActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		// Scales about the view's centre. With one reverse repeat, the logo grows for 300 ms and
		// shrinks back for 300 ms, 600 ms in all.
		ScaleAnimation jump = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		jump.setDuration(300);
		jump.setRepeatCount(1);
		jump.setRepeatMode(Animation.REVERSE);
		activity.logoView.startAnimation(jump);
	}
}
