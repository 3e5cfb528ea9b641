/*
 * Takes each live speed report, keeps the activity's highest and lowest speeds, and hands the
 * value to the UI thread for display.
 */
package com.alnelin.nineteen.ui.activity;

import com.solnotor.live.interfaces.IjkLiveInterface;

class MediaRecordSpeedListener implements IjkLiveInterface.OnLiveSpeedEventListener {
    final MediaRecordActivity activity;

    MediaRecordSpeedListener(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLiveSpeed(int speed) {
        // Updates the speed fields on the caller's thread.
        activity.highestSpeed = Math.max(activity.highestSpeed, speed);
        // Running minimum, e.g. a lowest of 200 and a report of 250 keeps 200.
        activity.lowestSpeed = Math.min(activity.lowestSpeed, speed);
        // View updates must run on the UI thread, so the speed is captured in a runnable.
        activity.runOnUiThread(new MediaRecordSpeedRunnable(this, speed));
    }
}
