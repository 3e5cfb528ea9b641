/*
 * Click listener that forwards a tap on the login submit control to NormalLoginActivity.login.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 提交登录点击监听
 */
class LoginSubmitClickListener implements View.OnClickListener {
    final NormalLoginActivity activity;

    LoginSubmitClickListener(NormalLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.login();
    }
}
