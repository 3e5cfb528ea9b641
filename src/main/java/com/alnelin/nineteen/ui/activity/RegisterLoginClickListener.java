/*
 * Login action on the registration screen: it starts LoginActivity and then finishes
 * RegisterActivity. It opens LoginActivity, not the NormalLoginActivity used by the back-to-login
 * action.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 登录点击事件
 */
class RegisterLoginClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterLoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
