/*
 * Handles the reply to a first-page request for the mixed list. On code 0 the parsed page replaces
 * mixedList outright and paging is reset from it, but the screen changes only in live mode. An
 * empty page, or a failure with nothing loaded, shows the empty or retry view.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.List;

class MixedRefreshCallback implements ResultCallback {
    final MineFragment fragment;

    MixedRefreshCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestId, Exception e) {
        // Errors keep any rows already loaded and stay silent unless live mode is on and the list
        // is empty.
        if (this.fragment.isLiveMode && (this.fragment.mixedList == null || this.fragment.mixedList.size() <= 0)) {
            this.fragment.showEmptyOrRetry(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), false);
            ToastUtils.show(this.fragment.getActivity(), e.getMessage());
        }
    }

    @Override
    public Object onHandleJSON(int requestId, String json) {
        return this.fragment.parseMixedList(json);
    }

    @Override
    public void onPostExecute(int requestId, Result result) {
        if (result.getCode() == 0) {
            // The old list is dropped even when the new page is null or empty. Off the live tab,
            // the page is stored without touching the adapter.
            this.fragment.mixedList = (List) result.getData();
            this.fragment.updateMixedPaging(this.fragment.mixedList);
            if (this.fragment.isLiveMode) {
                if (this.fragment.mixedList == null || this.fragment.mixedList.size() <= 0) {
                    this.fragment.showEmptyOrRetry(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), false);
                } else {
                    this.fragment.adapter.setItems(this.fragment.mixedList);
                    this.fragment.adapter.notifyDataSetChanged();
                    // If the empty view is still up, the list reveal is
                    // scheduled with 200, as on the photo tab.
                    if (this.fragment.mineView.getNoDataView().getVisibility() == View.VISIBLE) {
                        this.fragment.scheduleListShow(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), 200);
                    }
                }
                // This is set only in live mode, after updateMixedPaging has seen the new page.
                this.fragment.mineView.getRefreshListView().setLoadMoreFinish(this.fragment.mixedNoMore);
                return;
            }
            return;
        }
        // This is reached only for a non-zero code. mixedList is not replaced here, so earlier
        // rows stay, and the result's message shows only when the list is empty.
        if (this.fragment.isLiveMode && (this.fragment.mixedList == null || this.fragment.mixedList.size() <= 0)) {
            this.fragment.showEmptyOrRetry(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), false);
            ToastUtils.show(this.fragment.getActivity(), result.getMsg());
        }
    }
}
