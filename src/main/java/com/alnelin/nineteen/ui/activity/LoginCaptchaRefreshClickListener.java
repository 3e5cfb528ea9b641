/*
 * Click handler on the login screen that asks the activity's login service to load a fresh verify
 * code into the captcha image view.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 看不清去请求
 */
class LoginCaptchaRefreshClickListener implements View.OnClickListener {

    final NormalLoginActivity activity;

    LoginCaptchaRefreshClickListener(NormalLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tap calls loginService.loadVerifyCode with the activity's captchaImage view.
     */
    public void onClick(View view) {
        activity.loginService.loadVerifyCode(activity.captchaImage);
    }
}
