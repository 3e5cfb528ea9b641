/*
 * Loads a captcha for the typed account when the account field of NormalLoginActivity loses focus.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 账号输入框失去焦点且不为空时加载验证码
 */
class LoginAccountFocusListener implements View.OnFocusChangeListener {
    final NormalLoginActivity activity;

    LoginAccountFocusListener(NormalLoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus or an empty account does nothing, so a captcha is requested only once the
        // user leaves a non-empty field.
        if ((hasFocus)
                || ((activity.accountEdit.getText().toString() == null) || (activity.accountEdit
                .getText().toString().equals("")))) {
            return;
        }
        activity.loadCaptcha(activity.accountEdit.getText().toString());
    }
}
