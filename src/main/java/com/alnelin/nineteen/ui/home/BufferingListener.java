/*
 * Receives the player's buffering percentage and ignores it; the loading indicator is driven by
 * InfoListener's buffering start and end events instead.
 */
package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    final VideoPlayerFragment fragment;

    BufferingListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }
}
