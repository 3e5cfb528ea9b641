/*
 * Reveals the list over the empty view. run scrolls the list by the header's height over 400 ms
 * and slides the no-data view down by its own height over 300 ms. HideAnimationListener then
 * clears and hides that view.
 */
package com.alnelin.nineteen.ui.home;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.alnelin.nineteen.ui.view.MineNoDataView;

class ScheduleListRunnable implements Runnable {
    final MineFragment fragment;
    private final ListView listView;
    private final MineNoDataView noDataView;

    ScheduleListRunnable(MineFragment fragment, ListView listView, MineNoDataView noDataView) {
        this.fragment = fragment;
        this.listView = listView;
        this.noDataView = noDataView;
    }

    @Override
    public void run() {
        this.listView.smoothScrollBy(this.fragment.mineView.getHeadViewHight(), 400);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        // Fill-after holds the view at its slid-out position until the end listener clears the
        // animation and sets it GONE.
        animation.setFillAfter(true);
        this.noDataView.startAnimation(animation);
        animation.setAnimationListener(new HideAnimationListener(this, noDataView));
    }
}
