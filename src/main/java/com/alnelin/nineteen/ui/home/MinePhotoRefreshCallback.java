/*
 * Handles the reply to a refresh of the photo list on the mine page. onHandleJSON parses the body
 * into a NewLiveModel, and onPostExecute reads it back from result.getData(), merges it into the
 * fragment's photoList and updates paging. Only then, and only while the photo tab is active, does
 * it redraw the adapter. Errors and non-zero codes show the empty/retry view and a toast only on
 * the photo tab with no cached photos. All state it touches lives in MineFragment fields:
 * isLiveMode, photoList, photoNoMore, adapter and mineView.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.entity.NewLiveModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Photo counterpart of the paging callback. It passes false to appendPhotos where
 * MinePhotoLoadMoreCallback passes true.
 */
class MinePhotoRefreshCallback implements ResultCallback {
    final MineFragment fragment;

    MinePhotoRefreshCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestId, Exception e) {
        // The empty/retry view shows only on the photo tab with no cached photos. Otherwise
        // failures stay silent.
        if (!this.fragment.isLiveMode && (this.fragment.photoList == null || this.fragment.photoList.size() <= 0)) {
            this.fragment.showEmptyOrRetry(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), false);
            ToastUtils.show(this.fragment.getActivity(), e.getMessage());
        }
    }

    @Override
    public Object onHandleJSON(int requestId, String json) {
        // A null or empty body yields null data rather than going through Gson.
        if (json == null || json.equals("")) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(json, NewLiveModel.class);
    }

    @Override
    public void onPostExecute(int requestId, Result result) {
        if (result.getCode() == 0) {
            NewLiveModel newLiveModel = (NewLiveModel) result.getData();
            // The data is merged before the tab check, so it is kept even while the live tab is
            // shown.
            this.fragment.appendPhotos(newLiveModel, false);
            // Paging is updated from the page just received, not from the merged list, and before
            // photoNoMore is read further down.
            this.fragment.updatePhotoPaging(newLiveModel.getPhotoList());
            if (!this.fragment.isLiveMode) {
                // An empty page shows the empty/retry view and returns before the load-more flag
                // is set.
                if (newLiveModel.getPhotoList() == null || newLiveModel.getPhotoList().size() <= 0) {
                    this.fragment.showEmptyOrRetry(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), false);
                    return;
                }
                // The adapter switches to photo rows before it receives the accumulated photoList.
                this.fragment.adapter.setListMode(false);
                this.fragment.adapter.setItems(this.fragment.photoList);
                this.fragment.adapter.notifyDataSetChanged();
                // photoNoMore is read here after updatePhotoPaging has seen this page, so the
                // footer reflects the latest reply.
                this.fragment.mineView.getRefreshListView().setLoadMoreFinish(this.fragment.photoNoMore);
                // A still-visible empty view is replaced by the list reveal,
                // scheduled with 200.
                if (this.fragment.mineView.getNoDataView().getVisibility() == View.VISIBLE) {
                    this.fragment.scheduleListShow(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), 200);
                    return;
                }
                return;
            }
            return;
        }
        // A non-zero code follows the onError rule, with the server message in the toast.
        if (!this.fragment.isLiveMode && (this.fragment.photoList == null || this.fragment.photoList.size() <= 0)) {
            this.fragment.showEmptyOrRetry(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), false);
            ToastUtils.show(this.fragment.getActivity(), result.getMsg());
        }
    }
}
