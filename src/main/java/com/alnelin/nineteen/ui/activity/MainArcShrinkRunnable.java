/*
 * Delayed task posted by the retry cancel listener. It shrinks the main screen's arc image by
 * calling shrinkArcImage with false.
 */
package com.alnelin.nineteen.ui.activity;

class MainArcShrinkRunnable implements Runnable {
    final MainRetryCancelClickListener owner;

    MainArcShrinkRunnable(MainRetryCancelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs through the activity's handler, which also closes any day tip dialog first.
        this.owner.activity.shrinkArcImage(false);
    }
}
