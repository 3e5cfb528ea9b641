package com.alnelin.nineteen.ui.activity;

import com.solnotor.live.interfaces.IjkLiveInterface;

class MediaRecordSpeedListener implements IjkLiveInterface.OnLiveSpeedEventListener {
    final MediaRecordActivity activity;

    MediaRecordSpeedListener(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLiveSpeed(int speed) {
        // Updates the ping fields on the caller's thread.
        activity.minPing = Math.max(activity.minPing, speed);
        activity.maxPing = Math.min(activity.maxPing, speed);
        // The view is touched only through runOnUiThread, with the speed captured in the runnable.
        activity.runOnUiThread(new MediaRecordSpeedRunnable(this, speed));
    }
}
