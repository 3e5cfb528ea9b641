/*
 * Flips the cover preview's locked flag on each click, animating the cover drawable and relabeling
 * the tip button to match the new state.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 点击监听
 *
 */
class CoverLockToggleListener implements View.OnClickListener {
	final CoverPreViewActivity activity;
	
	CoverLockToggleListener(CoverPreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The 600 ms transition plays forward when locking and in reverse when unlocking, so the
		// drawable follows the flag.
		if (!activity.locked) {
			activity.locked = true;
			activity.coverDrawable.startTransition(600);
			activity.tipButton.changeLockState("需要口令观看");
		} else {
			activity.locked = false;
			activity.tipButton.changeLockState("任何人可看");
			activity.coverDrawable.reverseTransition(600);
		}
	}
}
