// Stand-in for posting to Weibo (the Weibo app and its SDK are not rebuilt): the post is taken as sent.
package com.sina.weibo.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no Weibo client to hand over to: send() answers on the main looper that the post was
 * sent; cancelNextRequest() makes the next one a cancel.
 */
public class WeiboSend {

	public interface Listener {
		void onSent();

		void onCancel();
	}

	private static boolean cancelNext;

	/** For tests: the user cancels the next post. */
	public static synchronized void cancelNextRequest() {
		cancelNext = true;
	}

	private static synchronized boolean takeCancel() {
		boolean cancel = cancelNext;
		cancelNext = false;
		return cancel;
	}

	public static void send(Activity activity, String url, String title, String text, String imageUrl,
			final Listener listener) {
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
