/*
 * Runs on the thread that created it. For the batch message, it hands every pending like to
 * FollowFeedFragment.applyLike, then empties the map so the next burst starts from zero.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the batched likes of the follow feed once the taps have paused: one request per item with
 * its tap count.
 */
class FollowFeedLikeHandler extends Handler {
	final FollowFeedFragment fragment;

	FollowFeedLikeHandler(FollowFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == FollowFeedFragment.LIKE_BATCH_WHAT) {
			// Each entry is {user id, photo id, tap count}.
			for (String[] like : fragment.pendingLikes.values()) {
				// applyLike takes the photo id before the user id, hence the swapped indexes.
				fragment.applyLike(like[1], like[0], like[2]);
			}
			fragment.pendingLikes.clear();
		}
	}
}
