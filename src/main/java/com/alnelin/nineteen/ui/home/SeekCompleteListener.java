/*
 * Once a seek finishes, clears both the loading indicator and the empty view so the video shows
 * again.
 */
package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    final VideoPlayerFragment fragment;

    SeekCompleteListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        fragment.hideLoading();
        //播放器进度改变结束
        fragment.hideEmpty();
    }
}
