/*
 * Task that calls the main activity's showDayTip when it runs, so the tip can be shown later from
 * a post.
 */
package com.alnelin.nineteen.ui.activity;

class MainDayTipRunnable implements Runnable {
    final MainActivity activity;

    MainDayTipRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Deferred step that shows the day tip once the layout has its height.
        this.activity.showDayTip();
    }
}
