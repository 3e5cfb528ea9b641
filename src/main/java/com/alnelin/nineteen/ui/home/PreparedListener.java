/*
 * Marks the player prepared (state 2), which makes it playable, hides the loading view and tells
 * the owner through onPositive.
 */
package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final VideoPlayerFragment fragment;

    PreparedListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        fragment.playState = 2;
        fragment.hideLoading();
        if(fragment.playerCallback != null){
            fragment.playerCallback.onPositive();
        }
    }
}
