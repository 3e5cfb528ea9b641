/*
 * Attached to LiveListFragment's load view by initViews.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

/**
 * Retry click: shows the loading state and repeats the pull-down refresh.
 */
class LiveListRetryClickListener implements View.OnClickListener {

    final LiveListFragment fragment;

    LiveListRetryClickListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadView.showLoading();
        // Page 1 is requested whatever pageNum holds.
        fragment.refreshData(fragment.refreshView);
    }

}
