package com.alnelin.nineteen.ui.activity;

class MediaRecordSpeedRunnable implements Runnable {
    private final int speed;
    final MediaRecordSpeedListener listener;

    MediaRecordSpeedRunnable(MediaRecordSpeedListener listener, int speed) {
        this.listener = listener;
        this.speed = speed;
    }

    @Override
    public void run() {
        // If the chat fragment is absent, the captured speed is simply dropped.
        if (null != listener.activity.liveChatFragment) {
            listener.activity.liveChatFragment.setBitrate(speed);
        }
    }
}
