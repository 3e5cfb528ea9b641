/*
 * Just finishes the recording screen; unlike MediaRecordExitDialogListener it neither calls
 * notifyLiveStop nor opens the end screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class MediaRecordCloseClickListener implements View.OnClickListener {
    final MediaRecordActivity activity;

    MediaRecordCloseClickListener(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
