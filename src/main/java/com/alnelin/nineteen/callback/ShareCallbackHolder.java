package com.alnelin.nineteen.callback;

public interface ShareCallbackHolder {
	public void setShareCallback(ShareCallback callback);
}
