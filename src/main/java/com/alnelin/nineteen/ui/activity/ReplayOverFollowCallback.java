/*
 * Callback for the follow and unfollow requests on the replay-over screen; the tag passed with the
 * request tells which one ran.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

class ReplayOverFollowCallback implements ResultCallback {
    final ReplayOverActivity activity;

    ReplayOverFollowCallback(ReplayOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int tag, Exception e) {

    }

    /**
     * No payload is parsed, and only the result code and message are used.
     */
    @Override
    public Object onHandleJSON(int tag, String json) {
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        // A non-zero code shows the server message and leaves the local follow list and the follow
        // state untouched.
        if (result.getCode() != 0) {
            ToastUtils.show(activity, result.getMsg());
        } else {
            // Tag 1 adds activity.userId to the locally stored follows and tag 2 removes it. Any
            // other tag changes neither, but the state is still refreshed.
            switch (tag) {
                case 1:
                    ToastUtils.show(activity, "关注成功");
                    CollectUtils.addCollect(activity, activity.userId);
                    break;
                case 2:
                    ToastUtils.show(activity, "取消关注成功");
                    CollectUtils.removeCollect(activity, activity.userId);
                    break;
            }

            activity.refreshFollowState();
        }
    }
}
