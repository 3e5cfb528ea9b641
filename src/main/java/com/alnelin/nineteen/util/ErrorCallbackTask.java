/*
 * Runnable that calls onFinish on the share helper's MessageCallback; QqShareListener posts it to
 * the UI thread after a share error.
 */
package com.alnelin.nineteen.util;

class ErrorCallbackTask implements Runnable {
    final QqShareListener listener;

    ErrorCallbackTask(QqShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.helper.shareListener.onFinish();
    }
}
