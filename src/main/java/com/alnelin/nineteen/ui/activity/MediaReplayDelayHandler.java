package com.alnelin.nineteen.ui.activity;

import android.os.Handler;
import android.os.Message;

class MediaReplayDelayHandler extends Handler {
    final MediaReplayActivity activity;

    MediaReplayDelayHandler(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 floats one heart; MediaReplaySpeedCallback sends one per new like.
        if (msg.what == 1) {
            activity.heartPanel.addHeartView(activity);
        }
    }
}
