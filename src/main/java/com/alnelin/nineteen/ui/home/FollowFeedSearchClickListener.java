/*
 * Header tap handler for FollowFeedFragment's search bar that launches SearchActivity.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.activity.SearchActivity;

/**
 * Opens the search screen with a fade. The fragment must be attached, because getActivity() is
 * used without a check.
 */
class FollowFeedSearchClickListener implements View.OnClickListener {
	final FollowFeedFragment owner;

	FollowFeedSearchClickListener(FollowFeedFragment fragment) {
		owner = fragment;
	}

	public void onClick(View view) {
		owner.getActivity().startActivity(new Intent(owner.getActivity(), SearchActivity.class));
		// Called right after startActivity so that the fade replaces the default transition for
		// this launch.
		owner.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
