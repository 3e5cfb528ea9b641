/*
 * Click handler in the live dialog that closes the dialog first. It then opens the camera screen
 * with 1 for a logged-in user, or shows the login dialog otherwise.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.LiveDialog;

class MainLiveClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final LiveDialog dialog;

    MainLiveClickListener(MainActivity activity, LiveDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if(this.activity.isLogined()) {
            CameraActivity.startCamera(this.activity, 1);
        } else {
            this.activity.showLoginDialog();
        }
    }
}
