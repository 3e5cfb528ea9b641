package com.alnelin.nineteen.ui.activity;

/**
 * A single-method hook the chat panel's switch button calls. MediaRecordCameraSwitchCallback answers
 * it by switching the publish fragment's camera.
 */
public interface MediaRecordStopper {

    public void stop();
}
