package com.alnelin.nineteen.util;

/**
 * Every outcome is posted through runOnUiThread, so shareListener runs on the UI thread.
 */
class QqShareListener implements com.tencent.tauth.b_2 {
    final QqShareHelper helper;

    QqShareListener(QqShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a() {
        // Cancel and error both end in shareListener.onFinish().
        helper.activity.runOnUiThread(new CancelCallbackTask(this));
    }

    @Override
    public void a(com.tencent.tauth.h h) {
        helper.activity.runOnUiThread(new ErrorCallbackTask(this));
    }

    @Override
    public void a(Object o) {
        helper.activity.runOnUiThread(new SuccessCallbackTask(this));
    }
}
