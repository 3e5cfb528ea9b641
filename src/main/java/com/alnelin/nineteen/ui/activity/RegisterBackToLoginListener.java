/*
 * Back-to-login action: RegisterActivity finishes and a new NormalLoginActivity starts. Calling
 * startActivity after finish still works, because finishing completes later.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 返回登录
 */
 class RegisterBackToLoginListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackToLoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
        Intent intent = new Intent(activity, NormalLoginActivity.class);
        activity.startActivity(intent);
    }
}
