/*
 * Click listener that closes RegisterActivity when tapped.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 关闭当前界面
 */
 class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
