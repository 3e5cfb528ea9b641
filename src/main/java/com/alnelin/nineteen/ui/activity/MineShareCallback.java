/*
 * Shows a share success toast on onMessage and a failure toast on onFinish, using the settings
 * screen reached through the listener.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

class MineShareCallback implements MessageCallback {
    final MineShareClickListener listener;

    MineShareCallback(MineShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(listener.setting, "分享成功");
    }

    @Override
    public void onFinish() {
        ToastUtils.show(listener.setting, "分享失败");
    }
}
