/*
 * Handles the reply to a next-page request for the mixed list. parseMixedList turns the JSON into
 * the page, and a code-0 page is appended to mixedList. The list's loading footer is released on
 * every outcome.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.List;

class MixedLoadMoreCallback implements ResultCallback {
    final MineFragment fragment;

    MixedLoadMoreCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestId, Exception e) {
        this.fragment.mineView.getRefreshListView().loadingComplete();
        // The empty or retry view and the toast appear only in live mode with nothing loaded yet.
        // With rows already on screen, a failed page passes silently.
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
        this.fragment.mineView.getRefreshListView().loadingComplete();
        if (result.getCode() == 0) {
            List data = (List) result.getData();
            // Paging state is updated from the new page before it is appended, and mixedNoMore is
            // read only after both steps.
            this.fragment.updateMixedPaging(data);
            this.fragment.appendMixed(data);
            // The page is appended even off the live tab; only the adapter update waits on live
            // mode.
            if (this.fragment.isLiveMode) {
                this.fragment.adapter.setItems(this.fragment.mixedList);
                this.fragment.adapter.notifyDataSetChanged();
                // A first page that failed left the empty view up; it gives way as on a refresh.
                if (this.fragment.mineView.getNoDataView().getVisibility() == View.VISIBLE) {
                    this.fragment.scheduleListShow(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), 200);
                }
            }
            // This runs on either tab, while a non-zero code leaves the footer state as it was.
            this.fragment.mineView.getRefreshListView().setLoadMoreFinish(this.fragment.mixedNoMore);
        }
    }
}
