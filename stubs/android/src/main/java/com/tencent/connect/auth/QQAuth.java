// Stand-in for the QQ Connect SDK's QQAuth: only the members this app calls.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One QQAuth, and so one session token, per app id. */
public class QQAuth {

	private static final Map<String, QQAuth> INSTANCES = new HashMap<String, QQAuth>();

	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static synchronized QQAuth createInstance(String appId, Context context) {
		QQAuth auth = INSTANCES.get(appId);
		if (auth == null) {
			auth = new QQAuth(appId);
			INSTANCES.put(appId, auth);
		}
		return auth;
	}

	public QQToken getQQToken() {
		return token;
	}
}
