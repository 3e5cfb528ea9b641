/*
 * Copies the decoded video size and sample aspect ratio onto the player fragment, then lays out
 * the texture view again, since updateVideoLayout reads all four values.
 */
package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayerFragment fragment;

    VideoSizeListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        fragment.videoWidth = width;
        fragment.videoHeight = height;
        fragment.sarNum = sarNum;
        fragment.sarDen = sarDen;
        fragment.updateVideoLayout();
    }
}
