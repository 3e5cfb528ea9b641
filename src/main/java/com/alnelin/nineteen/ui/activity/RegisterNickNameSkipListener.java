/*
 * Skipping the nickname still posts the login events before RegisterNickNameActivity finishes;
 * only the nickname save is left out.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 跳过提交
 */
class RegisterNickNameSkipListener implements View.OnClickListener {

    final RegisterNickNameActivity activity;

    RegisterNickNameSkipListener(RegisterNickNameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.postLoginEvents();
        activity.finish();
    }
}
