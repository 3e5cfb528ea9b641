/*
 * When a dialog on the playback screen is dismissed, users who are not logged in get the login
 * guide scheduled; logged-in users get nothing.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.DialogInterface;

class MediaPlayDismissListener implements DialogInterface.OnDismissListener {
    final MediaPlayActivity activity;

    MediaPlayDismissListener(MediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isLogined()) {
            activity.scheduleLoginGuide();
        }
    }
}
