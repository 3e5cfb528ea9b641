package com.alnelin.nineteen.ui.activity;

/**
 * Forwards stop() to the publish fragment, which must be non-null when called.
 */
class MediaRecordStopCallback implements MediaRecordStopper {
    final MediaRecordActivity activity;

    MediaRecordStopCallback(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stop() {
        activity.publishFragment.switchCamera();
    }
}
