// Stand-in for sending a message to WeChat (the WeChat app is not rebuilt): the share is taken as sent.
package com.tencent.mm.share;

import android.app.Activity;

import standin.UserAnswer;

/**
 * There is no WeChat client to hand over to: send() answers on the main looper that the message was
 * sent to the scene (0 a chat, 1 the moments); cancelNextRequest() makes the next one a cancel.
 */
public class WeChatSend {

	public interface Listener {
		void onSent();

		void onCancel();
	}

	/** For tests: the user cancels the next request. */
	public static void cancelNextRequest() {
		UserAnswer.cancelNext(WeChatSend.class);
	}

	public static void send(Activity activity, int scene, String url, String title, String description,
			String imageUrl, final Listener listener) {
		UserAnswer.post(WeChatSend.class, new UserAnswer.Listener() {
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
