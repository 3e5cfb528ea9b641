/*
 * Share result callback: onMessage shows a share-succeeded toast whatever the message text is,
 * while onFinish shows a share-failed toast.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

class ReplayOverShareCallback implements MessageCallback {
    final ReplayOverActivity activity;

    ReplayOverShareCallback(ReplayOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {   ToastUtils.show(activity, "分享失败");
    }

    @Override
    public void onMessage(String message) {   ToastUtils.show(activity, "分享成功");
    }
}
