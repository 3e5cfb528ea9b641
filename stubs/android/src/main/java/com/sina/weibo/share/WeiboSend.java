// Stand-in for posting to Weibo (the Weibo app and its SDK are not rebuilt): the post is taken as sent.
package com.sina.weibo.share;

import android.app.Activity;

import standin.UserAnswer;

/**
 * There is no Weibo client to hand over to: send() answers on the main looper that the post was
 * sent; cancelNextRequest() makes the next one a cancel.
 */
public class WeiboSend {

	public interface Listener {
		void onSent();

		void onCancel();
	}

	/** For tests: the user cancels the next request. */
	public static void cancelNextRequest() {
		UserAnswer.cancelNext(WeiboSend.class);
	}

	public static void send(Activity activity, String url, String title, String text, String imageUrl,
			final Listener listener) {
		UserAnswer.post(WeiboSend.class, new UserAnswer.Listener() {
			@Override
			public void answer(boolean cancelled) {
				if (cancelled) {
					listener.onCancel();
				} else {
					listener.onSent();
				}
			}
		});
	}
}
