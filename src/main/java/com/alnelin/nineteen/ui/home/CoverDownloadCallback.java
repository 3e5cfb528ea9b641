package com.alnelin.nineteen.ui.home;

import android.widget.ImageView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * On success, shows issue_icon, adds targetId to the local collect store and confirms the follow.
 */
class CoverDownloadCallback implements ResultCallback {
    final MineFragment fragment;
    private final ImageView coverView;
    private final String targetId;

    CoverDownloadCallback(MineFragment fragment, ImageView imageView, String str) {
        this.fragment = fragment;
        this.coverView = imageView;
        this.targetId = str;
    }

    @Override
    public void onError(int requestId, Exception e) {
    }

    @Override
    public Object onHandleJSON(int requestId, String str) {
        // The body is not parsed; only the code and message matter. onError shows nothing.
        return null;
    }

    @Override
    public void onPostExecute(int requestId, Result result) {
        if (result.getCode() == 0) {
            this.coverView.setBackgroundResource(R.drawable.issue_icon);
            CollectUtils.addCollect(this.fragment.getActivity(), this.targetId);
            ToastUtils.show(this.fragment.getActivity(), "关注成功");
            return;
        }
        ToastUtils.show(this.fragment.getActivity(), result.getMsg());
    }
}
