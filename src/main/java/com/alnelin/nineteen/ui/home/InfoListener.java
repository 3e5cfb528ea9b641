/*
 * Maps the player's buffering start and end info events onto the fragment's loading indicator;
 * every other event is ignored, and false is returned for all of them.
 */
package com.alnelin.nineteen.ui.home;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoListener implements IMediaPlayer.OnInfoListener {
	final VideoPlayerFragment fragment;

	InfoListener(final VideoPlayerFragment videoPlayerFragment) {
		this.fragment = videoPlayerFragment;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
			fragment.showLoading();
		}
		if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_END){
			fragment.hideLoading();
		}
		return false;
	}
}
