package com.alnelin.nineteen.ui.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LiveFragment fragment;

    RetryClickListener(LiveFragment liveFragment) {
        this.fragment = liveFragment;
    }

    /**
     * Shows the loading view first, then reloads the LiveFragment data.
     */
    @Override
    public void onClick(View v) {
        fragment.loadView.showLoading();
        fragment.refreshData(fragment.refreshView);
    }
}
