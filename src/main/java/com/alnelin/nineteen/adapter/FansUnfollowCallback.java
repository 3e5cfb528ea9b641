/*
 * Receives the server reply to an unfollow request for the one user id captured at construction.
 * Only the reply's code and message are used.
 */
package com.alnelin.nineteen.adapter;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Handles the server reply to an unfollow. Code 0 removes the user from the local follow list and
 * redraws the rows. Any other code shows the server's message. Errors are dropped.
 */
class FansUnfollowCallback implements ResultCallback {
    final FollowAdapter adapter;
    private final String userId;

    FansUnfollowCallback(FollowAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public Object onHandleJSON(int requestCode, String json) {
        // Null means no data is parsed into the Result for this request.
        return null;
    }

    @Override
    public void onPostExecute(int requestCode, Result result) {
        if (result.getCode() == 0) {
            adapter.notifyDataSetChanged();
            // The id is removed from the local store only when the code is 0, so a failed unfollow
            // keeps it.
            CollectUtils.removeCollect(adapter.context, userId);
            ToastUtils.show(adapter.context, "取消关注成功");
        } else {
            ToastUtils.show(adapter.context, result.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception e) {
    }
}
