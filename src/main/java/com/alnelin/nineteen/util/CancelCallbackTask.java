/*
 * Runnable that, when run, calls onFinish on the share helper's MessageCallback to report that a
 * QQ share was cancelled.
 */
package com.alnelin.nineteen.util;

class CancelCallbackTask implements Runnable {
    final QqShareListener listener;

    CancelCallbackTask(QqShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.helper.shareListener.onFinish();
    }
}
