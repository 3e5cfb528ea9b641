package com.alnelin.nineteen.ui.home;

import android.view.View;

class FollowFeedRetryClickListener implements View.OnClickListener {
    final FollowFeedFragment fragment;

    FollowFeedRetryClickListener(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the loading view first, then reloads the FollowFeedFragment data.
     */
    @Override
    public void onClick(View v) {
        fragment.loadView.showLoading();
        fragment.refreshData(fragment.refreshView);
    }
}
