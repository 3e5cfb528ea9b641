package com.alnelin.nineteen.ui.activity;

class MainRunnable implements Runnable {
    final MainActivity activity;

    MainRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Deferred step that reveals the main content when it runs.
        this.activity.showMainContent();
    }
}
