/*
 * Forwards pull-to-refresh events to LiveListFragment: starting a refresh loads the page, and a
 * pull hands the refresh view to refreshData.
 */
package com.alnelin.nineteen.ui.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.callback.RefreshCallback;

class HeaderRefreshListener implements RefreshCallback {

    final LiveListFragment fragment;

    HeaderRefreshListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStart() {
        fragment.loadPage();
    }

    @Override
    public void onRefresh(PullToRefreshBase base) {
        fragment.refreshData(base);
    }

}
