// Stand-in for signing in with WeChat (the WeChat app and its OAuth are not rebuilt): hands back a user.
package com.tencent.mm.signin;

import android.app.Activity;

import standin.UserAnswer;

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

	/** For tests: the user cancels the next request. */
	public static void cancelNextRequest() {
		UserAnswer.cancelNext(WeChatSignIn.class);
	}

	public static void signIn(Activity activity, final Listener listener) {
		UserAnswer.post(WeChatSignIn.class, new UserAnswer.Listener() {
			@Override
			public void answer(boolean cancelled) {
				if (cancelled) {
					listener.onCancel();
					return;
				}
				String openId = "o" + UUID.randomUUID().toString().replace("-", "");
				listener.onSignedIn(openId, UUID.randomUUID().toString().replace("-", ""), "微信" + openId.substring(1, 7));
			}
		});
	}
}
