/*
 * Handler for the replay screen that adds one floating heart to the heart panel for each what=1
 * message. Any other code is ignored.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Handler;
import android.os.Message;

class MediaReplayHeartHandler extends Handler {
    final MediaReplayActivity activity;

    MediaReplayHeartHandler(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 floats one heart; MediaReplayZanCallback sends one per new like.
        if (msg.what == 1) {
            activity.heartPanel.addHeartView(activity);
        }
    }
}
