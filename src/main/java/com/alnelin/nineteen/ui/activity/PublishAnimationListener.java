/*
 * Cleans up after the arc image animation on the main screen, hiding the image and optionally
 * confirming a successful post with a toast.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.alnelin.nineteen.util.ToastUtils;

class PublishAnimationListener implements Animator.AnimatorListener {

    final MainActivity activity;
    /**
     * Set by the creator; false ends the animation without a toast.
     */
    private final boolean showSuccessToast;

    PublishAnimationListener(MainActivity activity, boolean showSuccessToast) {
        this.activity = activity;
        this.showSuccessToast = showSuccessToast;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.arcImage.clearAnimation();
        // GONE removes the image from layout, not only from view.
        activity.arcImage.setVisibility(View.GONE);
        if (showSuccessToast) {
            ToastUtils.show(activity, "恭喜您，动态发布成功");
        }

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Start, repeat and cancel do nothing, so all cleanup happens in onAnimationEnd.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
