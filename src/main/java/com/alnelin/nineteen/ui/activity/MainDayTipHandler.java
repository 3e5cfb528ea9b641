/*
 * Handler for the main screen that, before passing on any message or posted task, stops the
 * animation of the day tip dialog, dismisses it and forgets it.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Handler;
import android.os.Message;

class MainDayTipHandler extends Handler {
    final MainActivity activity;

    MainDayTipHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        // Each dispatched message first closes any open day tip dialog. Resetting the field to
        // null means later messages skip this step, and a finishing activity is left alone.
        if(this.activity.dayTipDialog != null && !this.activity.isFinishing()) {
            this.activity.dayTipDialog.stopAnimation();
            this.activity.dayTipDialog.dismiss();
            this.activity.dayTipDialog = null;
        }

        // Normal dispatch still runs afterwards, so posted runnables and handleMessage behave as
        // usual.
        super.dispatchMessage(message);
    }
}
