/*
 * Handles the result of a QQ login. Cancel and error are reported to the helper's SignInListener
 * as failures with a message. Success reads the openid and access token from the response and
 * requests the user's profile, handing both values to QqUserInfoListener, which finishes the
 * sign-in.
 */
package com.alnelin.nineteen.util;

import android.util.Log;

import org.json.JSONObject;

public class QqLoginListener implements com.tencent.tauth.IUiListener {
    final QqLoginHelper loginHelper;

    public QqLoginListener(QqLoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public void onCancel() {
        loginHelper.listener.onSignInFailed("取消qq登陆");
    }

    @Override
    public void onError(com.tencent.tauth.UiError uiError) {
        loginHelper.listener.onSignInFailed("qq登陆失败");
    }

    @Override
    public void onComplete(Object o) {
        JSONObject object = (JSONObject) o;
        Log.d("strong", "qq login");

        // optString returns an empty string, never null, for a missing key.
        String openid = object.optString("openid");
        String access_token = object.optString("access_token");
        String expires_in = String.valueOf(object.optInt("expires_in"));

        // An empty token ends the method here, and no SignInListener method is called.
        if (access_token != null && !access_token.equals("")) {

            // Builds the profile request from the QQAuth token kept on the helper, not from the
            // token just parsed.
            com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(loginHelper.activity, loginHelper.qqToken.getQQToken());
            userInfo.getUserInfo(new QqUserInfoListener(this, openid, access_token));
        }

    }
}
