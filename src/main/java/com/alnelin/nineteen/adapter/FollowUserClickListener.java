/*
 * Handles a tap on the follow button of a FollowUserAdapter row for one user. It sends unfollow
 * (type 2) when the id is already in the local collected store, otherwise follow (type 1). Both
 * paths share a single FollowUserCallback.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;

public class FollowUserClickListener implements View.OnClickListener {
    private ResultCallback callback;
    UserInfo user;
    final FollowUserAdapter adapter;

    public FollowUserClickListener(FollowUserAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        // The callback gets this listener so it can reach the adapter and user through these
        // package-visible fields when the reply arrives.
        callback = new FollowUserCallback(this);
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Only the follow button's id triggers a request; on any other view this listener does
        // nothing.
        switch (v.getId()) {
            case R.id.lf_btn_follow:
                if(CollectUtils.isCollected(adapter.context, user.getUser_id())) {
                    adapter.followService.delCollect(2, user.getUser_id(), callback);
                } else {
                    adapter.followService.addCollect(1, user.getUser_id(), callback);
                }
                break;
        }
    }
}
