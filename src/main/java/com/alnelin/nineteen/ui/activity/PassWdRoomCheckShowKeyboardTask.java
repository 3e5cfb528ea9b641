/*
 * Runnable that shows the soft keyboard for the activity's password field, through
 * PassWdRoomCheckActivity.showSoftkeyboard.
 */
package com.alnelin.nineteen.ui.activity;

/**
 * Show keyboard
 */
class PassWdRoomCheckShowKeyboardTask implements Runnable {
    final PassWdRoomCheckActivity activity;

    PassWdRoomCheckShowKeyboardTask(PassWdRoomCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSoftkeyboard(activity.passwordEdit);
    }
}
