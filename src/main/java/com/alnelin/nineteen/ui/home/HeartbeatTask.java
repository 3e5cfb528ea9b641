/*
 * Sends the likes counted by LiveRoomFragment.addZan to the playback service every two seconds,
 * with the current position in seconds.
 */
package com.alnelin.nineteen.ui.home;

class HeartbeatTask implements Runnable {
    final LiveRoomFragment fragment;

    HeartbeatTask(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if(this.fragment.pendingLikes > 0 && this.fragment.replayInfo != null && this.fragment.replayInfo.getLive_record() != null) {
            fragment.chatService.sendPlaybackZan(4, fragment.replayInfo.getLive_record().getId(), fragment.pendingLikes, fragment.seekBar.getProgress() / 1000, fragment.requestCallback);

            fragment.pendingLikes = 0;
        }
        // The re-post happens even when nothing was sent, so the two-second cycle keeps running on
        // the fragment's handler.
        fragment.handler.postDelayed(this, 2000L);

    }
}
