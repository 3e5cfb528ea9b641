/*
 * Callback on the play screen with two outcomes. Cancelling rejoins the room from the launch
 * intent, while a text answer shows the live ended dialog and releases the player.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.TextCallback;

class MediaPlayBanCallback implements TextCallback {
    final MediaPlayActivity activity;

    MediaPlayBanCallback(MediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // The flag is set before rejoining, so joinRoomFromIntent sees roomPending true.
        activity.roomPending = true;
        activity.joinRoomFromIntent();
    }

    @Override
    public void onText(String text) {
        // Shows the ended dialog first, then releases the player.
        activity.showLiveEndedDialog();
        activity.releasePlayer();
    }
}
