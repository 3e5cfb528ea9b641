package com.alnelin.nineteen.ui.activity;

import java.util.TimerTask;

class MediaReplayTimerTask extends TimerTask {
    final MediaReplayActivity activity;

    MediaReplayTimerTask(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so it only signals progressHandler and never touches views.
        if (null != activity.playerFragment) {
            activity.progressHandler.sendEmptyMessage(0);
        }
    }
}
