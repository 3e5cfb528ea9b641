/*
 * Animator listener on the main screen that expands the arc image and closes the scene dialog when
 * the send animation ends. sencesDialog must still be set at that point, because it is dismissed
 * without a null check.
 */
package com.alnelin.nineteen.ui.activity;

import com.nineoldandroids.animation.Animator;

class MainSendAnimationEndListener implements Animator.AnimatorListener {
    final MainActivity activity;

    MainSendAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The arc image is expanded first, then the scene dialog is dismissed and cleared so a new
        // one can be created.
        this.activity.expandArcImage();
        this.activity.sencesDialog.dismiss();
        this.activity.sencesDialog = null;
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
