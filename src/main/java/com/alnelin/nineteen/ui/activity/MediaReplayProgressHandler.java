/*
 * Handler on the replay screen that, for any message, reads the player's current position and
 * moves the replay progress bar to it. The message code is never examined.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Handler;
import android.os.Message;

class MediaReplayProgressHandler extends Handler {
    final MediaReplayActivity activity;

    MediaReplayProgressHandler(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Requires playerFragment to be non-null. Only replayFragment is checked.
        int currentPosition = activity.playerFragment.getCurrentPosition();
        if (null != activity.replayFragment) {
            activity.replayFragment.setProgress(currentPosition);
        }
    }
}
