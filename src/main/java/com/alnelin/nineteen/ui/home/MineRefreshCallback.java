/*
 * Routes pull-to-refresh events for MineFragment. onRefreshStart loads the next page of the active
 * tab, the mixed list in live mode and photos otherwise. onRefresh reloads everything through
 * refreshAll.
 */
package com.alnelin.nineteen.ui.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.callback.RefreshCallback;

class MineRefreshCallback implements RefreshCallback {
    final MineFragment fragment;

    MineRefreshCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStart() {
        if (this.fragment.isLiveMode) {
            this.fragment.loadMoreMixed();
        } else {
            this.fragment.loadMorePhotos();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.fragment.refreshAll();
    }
}
