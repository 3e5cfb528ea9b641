/*
 * Reports share results from ShareDialog as toasts on the detail screen, reached through the
 * ShareClickListener's owner. onMessage shows one fixed message and onFinish shows another.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

class ShareResultCallback implements MessageCallback {
    final ShareClickListener parent;

    ShareResultCallback(ShareClickListener shareClickListener) {
        parent = shareClickListener;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(parent.owner, "\u5206\u4eab\u6210\u529f");
    }

    @Override
    public void onFinish() {
        ToastUtils.show(parent.owner, "\u5206\u4eab\u5931\u8d25");
    }

}
