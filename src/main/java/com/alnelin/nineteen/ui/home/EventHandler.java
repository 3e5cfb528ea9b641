package com.alnelin.nineteen.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the batched likes of the follow feed once the taps have paused: one request per item with
 * its tap count.
 */
class EventHandler extends Handler {
	final FollowFeedFragment fragment;

	EventHandler(FollowFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == FollowFeedFragment.FIRST_PAGE) {
			// Each entry is {user id, item id, tap count}.
			for (String[] like : fragment.cache.values()) {
				fragment.loadData(like[1], like[0], like[2]);
			}
			fragment.cache.clear();
		}
	}
}
