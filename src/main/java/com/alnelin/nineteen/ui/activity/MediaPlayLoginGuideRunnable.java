/*
 * Runnable that holds the play activity; running it calls showLoginGuide on that activity.
 */
package com.alnelin.nineteen.ui.activity;

/**
 * A posted task whose only job is to show the delayed login dialog.
 */
class MediaPlayLoginGuideRunnable implements Runnable {
    final MediaPlayActivity activity;

    MediaPlayLoginGuideRunnable(MediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoginGuide();
    }
}
