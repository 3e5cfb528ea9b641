/*
 * Receives the outcome of one page load for the follow list, with the same steps as
 * FansLoadCallback. onStart shows and animates the loading view. onError and onResult stop and
 * hide it, and onError toasts the message. onResult appends users to the shared adapter, shows the
 * shared empty view when page 1 is empty, and uses the full-page rule to either advance page or
 * mark loading finished.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.List;

class FollowLoadCallback implements ResultCallback {
    final FansAndFollowActivity activity;

    FollowLoadCallback(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        this.activity.loadingView.stopLoading();
        this.activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(this.activity, message);
    }

    @Override
    public void onResult(Result result) {
        this.activity.loadingView.stopLoading();
        this.activity.loadingView.setVisibility(View.GONE);
        // A null result leaves list null, so the list is marked finished.
        List list = null;
        if(result != null) {
            list = (List)result.getData();
            if(list != null && list.size() > 0) {
                this.activity.adapter.addUsers(list);
                this.activity.adapter.notifyDataSetChanged();
            } else {
                // first page came back empty: show the empty view
                if(this.activity.page == 1) {
                    this.activity.findViewById(R.id.empty_view_fans).setVisibility(View.VISIBLE);
                }
            }
        }

        // a full page of 30 means there may be more to load
        if(list != null && list.size() >= 30) {
            this.activity.listView.setIfLoadFinish(false);
            // Example: a 45-user reply counts as full (45 >= 30), so page goes from 1 to 2; a
            // 29-user reply stops further loading.
            ++this.activity.page;
        } else {
            this.activity.listView.setIfLoadFinish(true);
        }
    }

    @Override
    public void onStart() {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.loadingView.startLoading();
    }
}
