package com.alnelin.nineteen.ui.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FollowFeedFragment fragment;

    RetryClickListener(FollowFeedFragment fragment) {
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
