package com.alnelin.nineteen.callback;

import android.content.Context;

public interface ShareCallback {
	public void onShareResult(String result);
	public void onShare(String url, String title, String content, String iconUrl, Context context);
}
