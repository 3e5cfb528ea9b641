/*
 * Carries one event message onto the UI thread and shows it in the push fragment's dialog, whose
 * confirm button ends the live.
 */
package com.alnelin.nineteen.ui.home;

class LiveEventRunnable implements Runnable {
    final LiveEventListener listener;

    LiveEventRunnable(LiveEventListener liveEventListener, String param) {
        this.listener = liveEventListener;
        this.message = param;
    }

    private final String message;
    @Override
    public void run() {
        listener.fragment.showDialog(message);
    }
}
