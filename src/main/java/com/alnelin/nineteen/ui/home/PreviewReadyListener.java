/*
 * Records each new preview's size and top frame rate on the push fragment for the encoder. After a
 * camera switch during a live, it also sends the video options again so encoding follows the new
 * camera.
 */
package com.alnelin.nineteen.ui.home;

import android.hardware.Camera;

import com.alnelin.nineteen.ui.view.livecamera.CameraPreview;

class PreviewReadyListener implements CameraPreview.PreviewReadyCallback {
    final LivePushFragment fragment;

    PreviewReadyListener(LivePushFragment livePushFragment) {
        this.fragment = livePushFragment;
    }

    @Override
    public void onPreviewReady(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        int h = params.getPreviewSize().height;
        int w = params.getPreviewSize().width;
        int[] fps =  new int[2];
        params.getPreviewFpsRange(fps);

        fragment.cameraHeight = h;
        fragment.cameraWidth = w;
        // The fps range is scaled by 1000 and index 1 holds its maximum, so a range ending at
        // 30000 gives 30.
        fragment.cameraFps = fps[1] / 1000;
        if (fragment.isLive && fragment.restartingPreview) {
            if (fragment.liveInterface != null) {
                //refresh encoder setting
                fragment.restartingPreview = false;
                fragment.liveInterface.setVideoOption(fragment.pushUrl, w, h, fragment.cameraFps, fragment.useFrontCamera ? 1 : 0, fragment.cameraPreview.degree);
            }
        }

    }
}
