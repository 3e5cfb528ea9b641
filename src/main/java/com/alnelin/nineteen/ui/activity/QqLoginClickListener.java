package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.ThirdPartyLogin;

/**
 * Starts a QQ login through ThirdPartyLogin, passing 0 and the login activity, and lets
 * QqLoginCallback handle the outcome.
 */
class QqLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    QqLoginClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ThirdPartyLogin(0, this.activity).login(new QqLoginCallback(this));
    }
}
