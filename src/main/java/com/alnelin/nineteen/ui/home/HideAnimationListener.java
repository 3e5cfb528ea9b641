package com.alnelin.nineteen.ui.home;

import android.view.View;
import android.view.animation.Animation;

import com.alnelin.nineteen.ui.view.MineNoDataView;

/**
 * Ends the slide-out. Clearing first drops the fill-after offset, then the view is set GONE
 * and its loading stops.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final ScheduleListRunnable runnable;
    private final MineNoDataView noDataView;

    HideAnimationListener(ScheduleListRunnable scheduleListRunnable, MineNoDataView mineNoDataView) {
        this.runnable = scheduleListRunnable;
        this.noDataView = mineNoDataView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.noDataView.clearAnimation();
        this.noDataView.setVisibility(View.GONE);
        this.noDataView.stopLoading();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
