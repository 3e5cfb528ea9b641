/*
 * Keeps MineFragment.isLiveMode in step with the tab MineView shows, and resets the empty or retry
 * view for the list that became current.
 */
package com.alnelin.nineteen.ui.home;

import android.widget.ListView;

import com.alnelin.nineteen.ui.view.MineNoDataView;
import com.alnelin.nineteen.ui.view.MineView;

class TabChangeListener implements MineView.ITabChangeListener {
    final MineFragment fragment;

    TabChangeListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Change(boolean isLive, ListView currentListView, MineNoDataView emptyView) {
        // Only a real switch acts, so choosing the active tab does nothing. The mode is set before
        // showEmptyOrRetry, so the mixed-list callbacks see the new tab.
        if (isLive) {
            if (!this.fragment.isLiveMode) {
                this.fragment.isLiveMode = true;
                this.fragment.showEmptyOrRetry(currentListView, emptyView, true);
            }
        } else if (this.fragment.isLiveMode) {
            this.fragment.isLiveMode = false;
            this.fragment.showEmptyOrRetry(currentListView, emptyView, true);
        }
    }
}
