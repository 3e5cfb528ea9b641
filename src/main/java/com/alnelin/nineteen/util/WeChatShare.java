package com.alnelin.nineteen.util;

import android.app.Activity;

import com.alnelin.nineteen.callback.DetailSubmitCallback;
import com.alnelin.nineteen.callback.MessageCallback;

/**
 * 微信分享, scene 0 为好友会话, 1 为朋友圈. The WeChat SDK is not part of this build, so every
 * share ends as not sent (onFinish), as a failed QQ share does.
 */
public class WeChatShare implements DetailSubmitCallback {
	Activity activity;
	int scene;

	public WeChatShare(Activity activity, int scene) {
		this.activity = activity;
		this.scene = scene;
	}

	@Override
	public void onSubmit(MessageCallback callback, String photo, String url, String title, String content) {
		if (callback != null) {
			callback.onFinish();
		}
	}
}
