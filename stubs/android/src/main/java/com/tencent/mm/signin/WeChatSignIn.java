// Stand-in for signing in with WeChat (the WeChat app and its OAuth are not rebuilt): hands back a user.
package com.tencent.mm.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * There is no WeChat client to hand over to: signIn() answers on the main looper with a new openid,
 * access token and nickname; cancelNextRequest() makes the next one a cancel.
 */
public class WeChatSignIn {

	public interface Listener {
		void onSignedIn(String openId, String accessToken, String nickname);

		void onCancel();
	}

	private static boolean cancelNext;

	/** For tests: the user cancels the next sign-in. */
	public static synchronized void cancelNextRequest() {
		cancelNext = true;
	}

	private static synchronized boolean takeCancel() {
		boolean cancel = cancelNext;
		cancelNext = false;
		return cancel;
	}

	public static void signIn(Activity activity, final Listener listener) {
		final boolean cancel = takeCancel();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (cancel) {
					listener.onCancel();
					return;
				}
				String openId = "o" + UUID.randomUUID().toString().replace("-", "");
				listener.onSignedIn(openId, UUID.randomUUID().toString().replace("-", ""), "微信" + openId.substring(1, 7));
			}
		});
	}
}
