package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class MediaRecordExitDialogListener implements View.OnClickListener {
    final MediaRecordActivity activity;
    private final AlertCommonDialog dialog;

    MediaRecordExitDialogListener(MediaRecordActivity activity, AlertCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Order: dismiss the dialog, tell the server the live stopped, finish this screen, then
        // open the end screen.
        dialog.dismiss();
        activity.publishFragment.notifyLiveStop();
        activity.finish();
        activity.openEndActivity();
    }
}
