/*
 * Receives the QQ profile fetched after login and completes sign-in. On success it passes the
 * openid and access token kept from login, plus the profile nickname, to the helper's
 * SignInListener. On cancel or error it reports a failure with a message.
 */
package com.alnelin.nineteen.util;

import android.util.Log;

import org.json.JSONObject;

class QqUserInfoListener implements com.tencent.tauth.IUiListener {
    final QqLoginListener qqLoginListener;
    private final String openId;
    private final String accessToken;

    QqUserInfoListener(QqLoginListener qqLoginListener, String openId, String accessToken) {
        this.qqLoginListener = qqLoginListener;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public void onCancel() {
        qqLoginListener.loginHelper.listener.onSignInFailed("取消qq登陆");
    }

    @Override
    public void onError(com.tencent.tauth.UiError h) {
        qqLoginListener.loginHelper.listener.onSignInFailed("qq登陆失败");
    }

    @Override
    public void onComplete(Object o) {
        JSONObject object = (JSONObject) o;
        Log.d("strong", "qq login " + object.toString());
        // Only the success path checks for a null listener; cancel and error call it directly.
        if (qqLoginListener.loginHelper.listener != null) {
            // The profile's nickname, "" when absent.
            String nickname = object.optString("nickname");
            qqLoginListener.loginHelper.listener.onSignInSuccess("qq_19bo", openId, accessToken, nickname, qqLoginListener.loginHelper.activity);
        }
    }
}
