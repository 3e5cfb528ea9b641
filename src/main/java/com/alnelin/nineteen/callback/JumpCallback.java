package com.alnelin.nineteen.callback;

import com.alnelin.nineteen.ui.home.LiveInfo2;

public interface JumpCallback {
    public void onJump(String className);
	public void onItemSelected(LiveInfo2 info2);
	public void onConfirm();
}
