/*
 * Forwards each camera preview frame to the push library while the fragment is live; frames before
 * pushStream succeeds or after stopLive are dropped.
 */
package com.alnelin.nineteen.ui.home;

import android.hardware.Camera;

class PreviewFrameListener implements Camera.PreviewCallback {
    final LivePushFragment fragment;

    PreviewFrameListener(LivePushFragment livePushFragment) {
        this.fragment = livePushFragment;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (fragment.isLive) {
            if (fragment.liveInterface != null) {
                fragment.liveInterface.sendVideoData(data);
            }
        }
    }
}
