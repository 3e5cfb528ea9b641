// Stand-in for sending a message to WeChat (the WeChat app is not rebuilt): the share is taken as sent.
package com.tencent.mm.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no WeChat client to hand over to: send() answers on the main looper that the message was
 * sent to the scene (0 a chat, 1 the moments); cancelNextRequest() makes the next one a cancel.
 */
public class WeChatSend {

	public interface Listener {
		void onSent();

		void onCancel();
	}

	private static boolean cancelNext;

	/** For tests: the user cancels the next share. */
	public static synchronized void cancelNextRequest() {
		cancelNext = true;
	}

	private static synchronized boolean takeCancel() {
		boolean cancel = cancelNext;
		cancelNext = false;
		return cancel;
	}

	public static void send(Activity activity, int scene, String url, String title, String description,
			String imageUrl, final Listener listener) {
		final boolean cancel = takeCancel();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (cancel) {
					listener.onCancel();
				} else {
					listener.onSent();
				}
			}
		});
	}
}
