/*
 * Receives the server reply to a follow request for the one user id captured at construction.
 * onHandleJSON parses nothing, so only the reply's code and message are used.
 */
package com.alnelin.nineteen.adapter;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Handles the server reply to a follow. Code 0 adds the user to the local follow list and redraws
 * the rows. Any other code shows the server's message. Errors are dropped.
 */
class FansFollowCallback implements ResultCallback {
    final FollowAdapter adapter;
    private final String userId;

    FansFollowCallback(FollowAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public Object onHandleJSON(int requestCode, String json) {
        // Returning null leaves no parsed data in the Result. onPostExecute reads only getCode and
        // getMsg.
        return null;
    }

    @Override
    public void onPostExecute(int requestCode, Result result) {
        if (result.getCode() == 0) {
            // The adapter is redrawn on success, and the id is then recorded locally through
            // CollectUtils before the toast.
            adapter.notifyDataSetChanged();
            CollectUtils.addCollect(adapter.context, userId);
            ToastUtils.show(adapter.context, "关注成功");
        } else {
            ToastUtils.show(adapter.context, result.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception e) {
    }
}
