/*
 * Starts a WeChat login through ThirdPartyLogin, passing 1 and the login activity, and lets
 * WeixinLoginCallback handle the outcome.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.ThirdPartyLogin;

class WeixinLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    WeixinLoginClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ThirdPartyLogin(1, this.activity).login(new WeixinLoginCallback(this));
    }
}
