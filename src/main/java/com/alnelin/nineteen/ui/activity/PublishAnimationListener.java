package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.b.a.a_2;
import com.b.a.b_2;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Hides the publish view when its animation ends. The success toast appears only when the listener
 * was built with showSuccessToast true.
 */
class PublishAnimationListener implements b_2 {

    final MainActivity activity;
    private final boolean showSuccessToast;

    PublishAnimationListener(MainActivity activity, boolean showSuccessToast) {
        this.activity = activity;
        this.showSuccessToast = showSuccessToast;
    }

    @Override
    public void onAnimationStart(a_2 animation) {

    }

    @Override
    public void onAnimationEnd(a_2 animation) {
        activity.publishView.clearAnimation();
        activity.publishView.setVisibility(View.GONE);
        if (showSuccessToast) {
            ToastUtils.show(activity, "恭喜您，动态发布成功");
        }

    }

    @Override
    public void onAnimationRepeat(a_2 animation) {

    }
}
