package com.alnelin.nineteen.ui.activity;

/**
 * A single-method hook to stop recording. MediaRecordStopCallback forwards it to the publish
 * fragment.
 */
public interface MediaRecordStopper {

    public void stop();
}
