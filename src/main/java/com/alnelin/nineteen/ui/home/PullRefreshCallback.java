/*
 * Forwards pull-to-refresh events to FollowFeedFragment. onRefreshStart asks for the next page,
 * and onRefresh reloads the data, passing the refreshing view along.
 */
package com.alnelin.nineteen.ui.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.callback.RefreshCallback;

class PullRefreshCallback implements RefreshCallback {
    final FollowFeedFragment fragment;

    PullRefreshCallback(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStart() {
        this.fragment.loadNextPage();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.fragment.refreshData(refreshView);
    }
}
