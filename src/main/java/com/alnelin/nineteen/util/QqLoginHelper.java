/*
 * Starts a QQ sign-in and holds the state its listeners read back later: the caller's
 * SignInListener, the Activity, and a QQAuth used to fetch the user's profile. signIn stores the
 * callback, logs out of any earlier session, and then starts login, with QqLoginListener receiving
 * the result.
 */
package com.alnelin.nineteen.util;

import android.app.Activity;

import com.alnelin.nineteen.callback.SignInListener;
import com.alnelin.nineteen.callback.SignInStarter;

public class QqLoginHelper implements SignInStarter {
	public final String appId = "YOUR_QQ_APP_ID";
	public com.tencent.tauth.Tencent tencent;

	com.tencent.connect.auth.QQAuth qqToken;

	SignInListener listener;
	Activity activity;

	private QqLoginListener loginListener;

	public QqLoginHelper(Activity activity) {
		tencent = com.tencent.tauth.Tencent.createInstance(appId, activity);
		qqToken =  com.tencent.connect.auth.QQAuth.createInstance(appId, activity);
		this.activity = activity;
		loginListener = new QqLoginListener(this);
	}

	@Override
	public void signIn(SignInListener callback) {
		// Set before login starts, because the listeners dereference this field when QQ reports
		// back.
		this.listener = callback;
		tencent.logout(activity);
		tencent.login(activity, "all",loginListener);
	}
}
