/*
 * Receives the outcome of one page load for the fans list and updates the activity's shared state:
 * loadingView, adapter, listView and the page counter. onStart shows and animates the loading
 * view. onError and onResult both stop and hide it, and onError then toasts the message. onResult
 * appends the returned users to the adapter, reopens load-more when the page was full, and marks
 * the list finished otherwise.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.List;

class FansLoadCallback implements ResultCallback {
    final FansAndFollowActivity activity;

    FansLoadCallback(FansAndFollowActivity activity) {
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
        // list stays null when result is null, which sends control to the finished branch below.
        List list = null;
        if(result != null) {
            list = (List)result.getData();
            if(list != null && list.size() > 0) {
                this.activity.adapter.addUsers(list);
                // Only appended users are announced; earlier pages stay in the adapter.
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
            // Example: page 1 returns 30 users, so page becomes 2 for the following load; a reply
            // of 12 users marks loading finished and leaves page unchanged.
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
