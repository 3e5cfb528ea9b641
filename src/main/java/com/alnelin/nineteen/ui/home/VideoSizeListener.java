package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stores the frame size and sample ratio reported by the player, then recomputes the view size.
 */
class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayerFragment fragment;

    VideoSizeListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        fragment.videoWidth = width;
        fragment.videoHeight = height;
        fragment.sarNum = sar_num;
        fragment.sarDen = sar_den;
        fragment.updateVideoLayout();
    }
}
