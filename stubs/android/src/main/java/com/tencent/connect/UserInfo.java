// Stand-in for the QQ Connect SDK's UserInfo request (no QQ server behind it): only the members this app calls.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers with the signed-in user's profile; without a valid session it reports an error. */
public class UserInfo {

	private final QQToken token;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!token.isSessionValid()) {
					listener.onError(new UiError(100030, "not signed in", null));
					return;
				}
				try {
					// Gives only ret, msg and a nickname ("QQ" plus six openid characters); the
					// real answer also has gender and avatar fields.
					listener.onComplete(new JSONObject().put("ret", 0).put("msg", "")
							.put("nickname", "QQ" + token.getOpenId().substring(0, 6)));
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
				}
			}
		});
	}
}
