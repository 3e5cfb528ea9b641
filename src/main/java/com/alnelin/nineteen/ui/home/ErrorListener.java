/*
 * Retries a failing video by replaying the same url. The first three errors each call play again;
 * the fourth marks the player failed (-1), swaps the loading view for the empty view and toasts
 * the two error codes.
 */
package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.alnelin.nineteen.util.ToastUtils;

class ErrorListener implements IMediaPlayer.OnErrorListener {
    final VideoPlayerFragment fragment;

    ErrorListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        fragment.errorCount ++;
        if(fragment.errorCount <=3){
            fragment.play(fragment.url);
        }else {
            fragment.hideLoading();
            fragment.showEmpty();
            fragment.playState = -1;
            ToastUtils.show(fragment.getActivity(), "视频播放出错~" + what + "/" + extra);
        }
        return false;
    }
}
