/*
 * Retry tap on FollowFeedFragment's load view, which restarts the page-1 load.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

class FollowFeedRetryClickListener implements View.OnClickListener {
    final FollowFeedFragment fragment;

    FollowFeedRetryClickListener(FollowFeedFragment liveFragment) {
        this.fragment = liveFragment;
    }

    /**
     * Shows the loading view first, then reloads the FollowFeedFragment data.
     */
    @Override
    public void onClick(View v) {
        fragment.loadView.showLoading();
        // This is the same path as the first visible load and the login event.
        fragment.refreshData(fragment.refreshView);
    }
}
