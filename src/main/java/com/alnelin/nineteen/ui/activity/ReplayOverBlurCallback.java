package com.alnelin.nineteen.ui.activity;

/**
 * 回调成功后设置模糊视图
 */
class ReplayOverBlurCallback implements com.squareup.a.m {
    final ReplayOverActivity activity;

    ReplayOverBlurCallback(ReplayOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // coverImage becomes the blur source for blurringView.
        activity.blurringView.setBlurredView(activity.coverImage);
    }

    @Override
    public void b() {

    }
}
