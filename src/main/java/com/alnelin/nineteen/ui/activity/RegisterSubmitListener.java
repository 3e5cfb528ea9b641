/*
 * Click listener that forwards a tap on the register submit control to RegisterActivity.register.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 注册提交监听
 */
class RegisterSubmitListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.register();
    }
}
