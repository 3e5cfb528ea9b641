/*
 * Tells the share helper's callback that sharing succeeded, passing the target name: qzone when
 * shareType is 0, and qq for any other value.
 */
package com.alnelin.nineteen.util;

class SuccessCallbackTask implements Runnable {
    final QqShareListener listener;

    SuccessCallbackTask(QqShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String action = "qq";
        if (listener.helper.shareType == 0) {
            action = "qzone";
        }

        listener.helper.shareListener.onMessage(action);

    }
}
