/*
 * Completes a next-page request for MineFragment's photos. onHandleJSON decodes the body into a
 * NewLiveModel with Gson. onPostExecute merges its photos into photoList, updates paging and, when
 * the live tab is not shown, redraws the adapter and sets load-more from photoNoMore. Errors end
 * the loading state, and when the photo tab has no photos they show the retry view with the error
 * text.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.entity.NewLiveModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Loads the next page of photos. This path passes true to appendPhotos, while MinePhotoRefreshCallback passes false.
 */
class MinePhotoLoadMoreCallback implements ResultCallback {
    final MineFragment fragment;

    MinePhotoLoadMoreCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestId, Exception e) {
        this.fragment.mineView.getRefreshListView().loadingComplete();
        // The retry view and toast appear only when no photos are loaded, so a failed later page
        // keeps the existing grid. For example, with 20 photos shown nothing changes.
        if (!this.fragment.isLiveMode && (this.fragment.photoList == null || this.fragment.photoList.size() <= 0)) {
            this.fragment.showEmptyOrRetry(this.fragment.mineView.getRefreshListView().getListView(), this.fragment.mineView.getNoDataView(), false);
            ToastUtils.show(this.fragment.getActivity(), e.getMessage());
        }
    }

    @Override
    public Object onHandleJSON(int requestId, String json) {
        // A null or empty body gives null data and skips parsing.
        if (json == null || json.equals("")) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(json, NewLiveModel.class);
    }

    @Override
    public void onPostExecute(int requestId, Result result) {
        this.fragment.mineView.getRefreshListView().loadingComplete();
        // result must be non-null. On code 0 its data must be non-null too, because newLiveModel
        // is used without a check.
        if (result.getCode() == 0) {
            NewLiveModel newLiveModel = (NewLiveModel) result.getData();
            // Photos merge even while the live tab is shown, so they are ready when the user
            // switches tabs.
            this.fragment.appendPhotos(newLiveModel, true);
            // Paging is updated from this page's list before the tab check, so it also advances
            // while the live tab is shown.
            this.fragment.updatePhotoPaging(newLiveModel.getPhotoList());
            if (!this.fragment.isLiveMode) {
                // An empty page leaves the adapter untouched and only updates the load-more state.
                if (newLiveModel.getPhotoList() != null && newLiveModel.getPhotoList().size() > 0) {
                    // setListMode(false) is applied before the whole merged photoList, not just
                    // this page, is set as the items.
                    this.fragment.adapter.setListMode(false);
                    this.fragment.adapter.setItems(this.fragment.photoList);
                    this.fragment.adapter.notifyDataSetChanged();
                }
                // This runs even for an empty page, so an empty final page still updates
                // load-more.
                this.fragment.mineView.getRefreshListView().setLoadMoreFinish(this.fragment.photoNoMore);
            }
        }
    }
}
