/*
 * Callback for navigating by class name, selecting a live-start item, and confirming.
 */
package com.alnelin.nineteen.callback;

import com.alnelin.nineteen.ui.home.LiveStartInfo;

public interface JumpCallback {
    public void onJump(String className);
	public void onItemSelected(LiveStartInfo info);
	public void onConfirm();
}
