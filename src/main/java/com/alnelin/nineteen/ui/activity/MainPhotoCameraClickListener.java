/*
 * Click handler for the camera choice in a LiveDialog on the main screen. It closes the dialog and
 * then sends the user to login, to the unfinished upload prompt, or to the camera, depending on
 * the activity's state.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.LiveDialog;

class MainPhotoCameraClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final LiveDialog dialog;

    MainPhotoCameraClickListener(MainActivity activity, LiveDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes in every branch. Logged-out users get the login prompt; otherwise camera
        // mode 0 opens unless a photo is still uploading, which shows the unfinished dialog.
        this.dialog.dismiss();
        if(this.activity.isLogined()) {
            // The camera opens only when showUploadAnim is true, which the retry cancel listener
            // also sets.
            if(this.activity.showUploadAnim) {
                CameraActivity.startCamera(this.activity, 0);
            } else {
                this.activity.showUnfinishedDialog();
            }
        } else {
            this.activity.showLoginDialog();
        }
    }
}
