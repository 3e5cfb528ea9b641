/*
 * Receives the outcome of a QQ or Zone share and posts a callback task to the helper Activity's UI
 * thread, so the MessageCallback runs there. Success reports the share target, while cancel and
 * error both call onFinish.
 */
package com.alnelin.nineteen.util;

class QqShareListener implements com.tencent.tauth.IUiListener {
    final QqShareHelper helper;

    QqShareListener(QqShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
        helper.activity.runOnUiThread(new CancelCallbackTask(this));
    }

    @Override
    public void onError(com.tencent.tauth.UiError h) {
        helper.activity.runOnUiThread(new ErrorCallbackTask(this));
    }

    @Override
    public void onComplete(Object o) {
        helper.activity.runOnUiThread(new SuccessCallbackTask(this));
    }
}
