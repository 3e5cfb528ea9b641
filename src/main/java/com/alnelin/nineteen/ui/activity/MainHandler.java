package com.alnelin.nineteen.ui.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        // Each dispatched message first closes any open loading dialog. Resetting the field to
        // null means later messages skip this step, and a finishing activity is left alone.
        if(this.activity.loadingDialog != null && !this.activity.isFinishing()) {
            this.activity.loadingDialog.stopAnimation();
            this.activity.loadingDialog.dismiss();
            this.activity.loadingDialog = null;
        }

        super.dispatchMessage(message);
    }
}
