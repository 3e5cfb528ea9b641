/*
 * Adapter that turns a stop() call into a camera switch on the record screen's publish fragment.
 */
package com.alnelin.nineteen.ui.activity;

/**
 * Answers stop() by switching the publish fragment's camera; the fragment must be non-null then.
 */
class MediaRecordCameraSwitchCallback implements MediaRecordStopper {
    final MediaRecordActivity activity;

    MediaRecordCameraSwitchCallback(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stop() {
        activity.publishFragment.switchCamera();
    }
}
