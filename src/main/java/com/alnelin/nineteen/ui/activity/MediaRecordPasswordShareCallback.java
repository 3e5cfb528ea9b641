/*
 * Message callback for a password share on the record screen that only shows a toast: a cancel
 * notice on finish and a success notice on a message.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * onFinish counts as a cancelled share and onMessage as success. The message content is ignored.
 */
class MediaRecordPasswordShareCallback implements MessageCallback {
    final MediaRecordActivity activity;

    MediaRecordPasswordShareCallback(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ToastUtils.show(activity, "取消分享");
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(activity, "分享成功");
    }
}
