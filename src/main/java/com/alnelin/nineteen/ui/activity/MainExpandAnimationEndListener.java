/*
 * Animator listener for the main screen that reacts only to the end of an animation, where it
 * starts the photo upload through startPhotoLive. The start, repeat and cancel callbacks are
 * ignored.
 */
package com.alnelin.nineteen.ui.activity;

import com.nineoldandroids.animation.Animator;

class MainExpandAnimationEndListener implements Animator.AnimatorListener {
    final MainActivity activity;

    MainExpandAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Starts the upload only after the animation ends, so the animation plays in full.
        this.activity.startPhotoLive();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
