/*
 * Receives the WeChat login outcome. Success logs a user_login stats event, finishes the login
 * activity and toasts success. Failure only toasts the failure text and keeps the screen open.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.BooleanResultCallback;
import com.alnelin.nineteen.util.StatsLogger;
import com.alnelin.nineteen.util.ToastUtils;

class WeixinLoginCallback implements BooleanResultCallback {
    final WeixinLoginClickListener owner;

    WeixinLoginCallback(WeixinLoginClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void result(boolean success) {
        if(success) {
            StatsLogger.logEvent(this.owner.activity, "user_login");
            this.owner.activity.finish();
            ToastUtils.show(this.owner.activity, "微信登录成功");
        } else {
            ToastUtils.show(this.owner.activity, "微信登录失败");
        }
    }
}
