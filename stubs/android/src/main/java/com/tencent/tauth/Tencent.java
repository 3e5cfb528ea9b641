// Stand-in for the QQ Connect SDK's Tencent entry point (sign-in and share are not rebuilt): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import standin.UserAnswer;

/**
 * There is no QQ client to hand over to: login() signs the user in at once with a new openid and
 * access token kept in the app id's QQToken, and a share with a target URL succeeds. The answer is
 * posted to the listener on the main looper; cancelNextRequest() makes the next one a cancel.
 */
public class Tencent {

	private static final int EXPIRES_IN = 7776000;

	private final QQAuth auth;

	private Tencent(QQAuth auth) {
		this.auth = auth;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	/** For tests: the user cancels the next login or share. */
	public static void cancelNextRequest() {
		UserAnswer.cancelNext(Tencent.class);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		UserAnswer.post(Tencent.class, new UserAnswer.Listener() {
			@Override
			public void answer(boolean cancelled) {
				if (cancelled) {
					listener.onCancel();
					return;
				}
				QQToken token = auth.getQQToken();
				// A new random 32-character uppercase hex openid on every login, while QQ gives
				// the same account a fixed openid for an app id.
				token.setOpenId(UUID.randomUUID().toString().replace("-", "").toUpperCase());
				token.setAccessToken(UUID.randomUUID().toString().replace("-", "").toUpperCase(), String.valueOf(EXPIRES_IN));
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("openid", token.getOpenId())
							.put("access_token", token.getAccessToken()).put("expires_in", EXPIRES_IN));
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
				}
			}
		});
		return 0;
	}

	public void logout(Context context) {
		QQToken token = auth.getQQToken();
		token.setOpenId(null);
		token.setAccessToken(null, "0");
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	private void share(final Bundle params, final IUiListener listener) {
		UserAnswer.post(Tencent.class, new UserAnswer.Listener() {
			@Override
			public void answer(boolean cancelled) {
				if (cancelled) {
					listener.onCancel();
				} else if (TextUtils.isEmpty(params.getString("targetUrl"))) {
					listener.onError(new UiError(-6, "targetUrl is required", null));
				} else {
					try {
						listener.onComplete(new JSONObject().put("ret", 0));
					} catch (JSONException e) {
						listener.onError(new UiError(-4, e.getMessage(), null));
					}
				}
			}
		});
	}
}
