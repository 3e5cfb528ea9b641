package com.alnelin.nineteen.ui.activity;

class MainDelayedRunnable implements Runnable {
    final MainStartClickListener owner;

    MainDelayedRunnable(MainStartClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs through the activity's handler, which also closes any day tip dialog first.
        this.owner.activity.shrinkArcImage(false);
    }
}
