/*
 * Completes an unfollow request started from MineFragment, keeping the icon view and target id
 * given at request time. On code 0 it resets that icon and deletes targetId from the locally
 * stored collect set. After that, CollectUtils.isCollected reports false for this id.
 */
package com.alnelin.nineteen.ui.home;

import android.widget.ImageView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * On success, shows the collect icon, removes targetId from the local collect store and confirms
 * the unfollow.
 */
class UnfollowResultCallback implements ResultCallback {
    final MineFragment fragment;
    private final ImageView followIcon;
    private final String targetId;

    UnfollowResultCallback(MineFragment fragment, ImageView followIcon, String targetId) {
        this.fragment = fragment;
        this.followIcon = followIcon;
        this.targetId = targetId;
    }

    @Override
    public void onError(int requestId, Exception e) {
    }

    @Override
    public Object onHandleJSON(int requestId, String json) {
        // The body is not parsed; only the result code and message are read. onError shows
        // nothing.
        return null;
    }

    @Override
    public void onPostExecute(int requestId, Result result) {
        if (result.getCode() == 0) {
            this.followIcon.setBackgroundResource(R.drawable.collect);
            CollectUtils.removeCollect(this.fragment.getActivity(), this.targetId);
            ToastUtils.show(this.fragment.getActivity(), "取消关注成功");
            return;
        }
        // A non-zero code leaves both the icon and the stored set untouched and shows only the
        // server message.
        ToastUtils.show(this.fragment.getActivity(), result.getMsg());
    }
}
