/*
 * Click handler for the cancel button of the upload retry dialog. It marks the upload as given up,
 * schedules the arc image to shrink 200 ms later on the main handler, and closes the dialog it was
 * built with.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Handler;
import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class MainRetryCancelClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final AlertCommonDialog dialog;

    MainRetryCancelClickListener(MainActivity activity, AlertCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The upload is given up before the delayed shrink so the camera path is free again. The
        // 200 ms post runs after this click, once the dialog has been dismissed.
        this.activity.showUploadAnim = true;
        Handler handler = this.activity.handler;
        MainArcShrinkRunnable runnable = new MainArcShrinkRunnable(this);
        handler.postDelayed(runnable, 200L);
        this.dialog.dismiss();
    }
}
