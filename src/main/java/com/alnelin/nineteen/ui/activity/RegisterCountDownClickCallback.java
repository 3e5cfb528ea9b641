/*
 * Forwards a click on the countdown text to RegisterActivity.requestCode to request the
 * verification code.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.ui.view.CountDownText;

/**
 * 验证码倒计时点击事件
 */
class RegisterCountDownClickCallback implements CountDownText.OnClickCallBack {

    final RegisterActivity activity;

    RegisterCountDownClickCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onclick() {
        activity.requestCode();
    }
}
