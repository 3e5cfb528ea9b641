package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final VideoPlayerFragment fragment;

    CompletionListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    /**
     * Moves to state 5, which still counts as playable, so start and seekTo keep working. Then
     * calls onNegative.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        fragment.playState = 5;
        if(fragment.playerCallback != null){
            fragment.playerCallback.onNegative();
        }
    }
}
