/*
 * Picasso callback that hands the cover image to blurringView as the view to blur once it has
 * loaded. A failed load leaves the blur unset.
 */
package com.alnelin.nineteen.ui.activity;

/**
 * 回调成功后设置模糊视图
 */
class ReplayOverBlurCallback implements com.squareup.picasso.Callback {
    final ReplayOverActivity activity;

    ReplayOverBlurCallback(ReplayOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.blurringView.setBlurredView(activity.coverImage);
    }

    @Override
    public void onError() {

    }
}
