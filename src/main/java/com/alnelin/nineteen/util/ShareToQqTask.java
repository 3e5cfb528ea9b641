/*
 * Runnable that opens a QQ share with the prepared Bundle on the given Activity, attaching a new
 * QqShareListener bound to the same helper so the result reaches that helper's callback.
 */
package com.alnelin.nineteen.util;

import android.app.Activity;
import android.os.Bundle;

class ShareToQqTask implements Runnable {
    final QqShareHelper helper;
    private final Bundle bundle;
    private final Activity activity;

    ShareToQqTask(QqShareHelper helper, Activity activity, Bundle bundle) {
        this.helper = helper;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        helper.tencent.shareToQQ(activity, bundle, new QqShareListener(helper));
    }
}
