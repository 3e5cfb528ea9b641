/*
 * Turns a share-panel position into the matching share target and forwards every share call to it
 * unchanged.
 */
package com.alnelin.nineteen.util;

import android.app.Activity;

import com.alnelin.nineteen.callback.ShareTarget;
import com.alnelin.nineteen.callback.MessageCallback;

/**
 * 分享渠道, 编号同分享面板: 0 朋友圈, 1 微信, 2 QQ, 3 QQ空间
 */
public class ShareFactory {
	private final ShareTarget target;

	private ShareFactory(ShareTarget target) {
		this.target = target;
	}

	/**
	 * 0 gives WeChatShare scene 1 and 1 gives scene 0; 2 gives QqShareHelper with 1, and 3 or any
	 * other number falls to the default, QqShareHelper with 0.
	 */
	public static ShareFactory createShare(int type, Activity activity) {
		switch (type) {
			case 0:
				return new ShareFactory(new WeChatShare(activity, 1));
			case 1:
				return new ShareFactory(new WeChatShare(activity, 0));
			case 2:
				return new ShareFactory(new QqShareHelper(activity, 1));
			default:
				return new ShareFactory(new QqShareHelper(activity, 0));
		}
	}

	public void share(MessageCallback callback, String picUrl, String url, String title, String description) {
		target.onSubmit(callback, picUrl, url, title, description);
	}
}
