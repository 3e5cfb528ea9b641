/*
 * Batch sender for HomeFragment's likes, keyed by HomeFragment.likeBatchWhat; other message codes
 * are ignored.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the batched likes of the home feed once the taps have paused: one request per photo with
 * its tap count.
 */
class HomeLikeHandler extends Handler {
	final HomeFragment fragment;

	HomeLikeHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == HomeFragment.likeBatchWhat) {
			// Each entry is {user id, photo id, tap count}.
			for (String[] like : fragment.pendingLikes.values()) {
				// applyLike takes the photo id before the user id, hence the swapped indexes.
				fragment.applyLike(like[1], like[0], like[2]);
			}
			// Clearing after the loop means a later burst counts from 1 again.
			fragment.pendingLikes.clear();
		}
	}
}
