/*
 * Click handler for the retry button of the upload retry dialog. It restarts the upload with
 * startPhotoLive and then closes the dialog it holds from construction.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class MainRetryUploadClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final AlertCommonDialog dialog;

    MainRetryUploadClickListener(MainActivity activity, AlertCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The upload restarts before this confirm dialog is dismissed.
        this.activity.startPhotoLive();
        this.dialog.dismiss();
    }
}
