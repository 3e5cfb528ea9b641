/*
 * Starts a QQ sign-in for provider 0 or a WeChat sign-in for any other value, and sends a
 * successful answer on to LoginService with the caller's callback. Both sign-ins report back
 * through this object's listener methods, so login must run first to store the callback they use.
 */
package com.alnelin.nineteen.util;

import android.app.Activity;
import android.content.Context;

import com.alnelin.nineteen.callback.BooleanResultCallback;
import com.alnelin.nineteen.callback.SignInListener;
import com.alnelin.nineteen.service.LoginService;
import com.tencent.mm.signin.WeChatSignIn;

/**
 * 第三方登录: provider 0 为 QQ, 1 为微信. The sign-in's answer (tag, openid, token, nickname) is
 * handed to LoginService.loginWithThirdParty.
 */
public class ThirdPartyLogin implements SignInListener {
	private final int provider;
	private final Activity activity;
	private BooleanResultCallback callback;

	public ThirdPartyLogin(int provider, Activity activity) {
		this.provider = provider;
		this.activity = activity;
	}

	public void login(BooleanResultCallback callback) {
		this.callback = callback;
		if (provider == 0) {
			new QqLoginHelper(activity).signIn(this);
		} else {
			WeChatSignIn.signIn(activity, new WeChatSignIn.Listener() {
				@Override
				public void onSignedIn(String openId, String accessToken, String nickname) {
					// The WeChat answer is passed on with a fixed tag and the activity as context.
					onSignInSuccess("wx_19bo", openId, accessToken, nickname, activity);
				}

				@Override
				public void onCancel() {
					onSignInFailed("取消微信登陆");
				}
			});
		}
	}

	@Override
	public void onSignInFailed(String message) {
		// The failure message is dropped; the caller only learns false.
		callback.result(false);
	}

	@Override
	public void onSignInSuccess(String tag, String uid, String accessToken, String name, Context context) {
		new LoginService().loginWithThirdParty(tag, uid, accessToken, name, context, callback);
	}
}
