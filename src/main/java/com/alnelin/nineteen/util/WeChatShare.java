/*
 * Passes a link, title, text and picture to WeChatSend for the stored scene and maps its two
 * outcomes onto the caller's MessageCallback.
 */
package com.alnelin.nineteen.util;

import android.app.Activity;

import com.alnelin.nineteen.callback.ShareTarget;
import com.alnelin.nineteen.callback.MessageCallback;
import com.tencent.mm.share.WeChatSend;

/**
 * 微信分享, scene 0 为好友会话, 1 为朋友圈. A sent share reports "wechat" or "wechat_moments" through
 * onMessage; a cancel ends in onFinish, as with QQ.
 */
public class WeChatShare implements ShareTarget {
	Activity activity;
	int scene;

	public WeChatShare(Activity activity, int scene) {
		this.activity = activity;
		this.scene = scene;
	}

	@Override
	public void onSubmit(final MessageCallback callback, String photo, String url, String title, String content) {
		// The picture goes last to WeChatSend, after url, title and content, unlike this method's
		// own parameter order.
		WeChatSend.send(activity, scene, url, title, content, photo, new WeChatSend.Listener() {
			@Override
			public void onSent() {
				callback.onMessage(scene == 1 ? "wechat_moments" : "wechat");
			}

			@Override
			public void onCancel() {
				callback.onFinish();
			}
		});
	}
}
