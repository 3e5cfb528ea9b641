/*
 * Playback control listener for the replay screen that keeps the replay controls and the player in
 * step. onProgress records the position and displays it, and onPause and onResume restart the
 * player. onStop either pauses or, once playback has completed, rewinds to the start and restarts
 * the 50 ms progress timer. It shares playbackPosition, playbackCompleted and timer with
 * MediaReplayPlayerCallback, which sets the completed flag and cancels the timer.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.PlaybackListener;

import java.util.Timer;

class MediaReplayControlListener implements PlaybackListener {
    final MediaReplayActivity activity;

    MediaReplayControlListener(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onProgress(int progress) {
        // Stores the position in playbackPosition so that onPause can seek the player back to it.
        activity.playbackPosition = progress;
        if (null != activity.replayFragment) {
            activity.replayFragment.setCurrentTime(progress);
        }
    }

    @Override
    public void onPause() {
        // Seeks the player to the last progress value, then starts it.
        if (null != activity.playerFragment) {
            activity.playerFragment.seekTo(activity.playbackPosition);
            activity.playerFragment.start();
        }
    }

    @Override
    public void onResume() {
        if (null != activity.playerFragment) {
            activity.playerFragment.start();
        }
    }

    @Override
    public void onStop() {
        if (null != activity.playerFragment) {
            // Once playback has completed (the player's negative callback), replay restarts from
            // zero. Progress resets, the player rewinds and pauses, and a 50 ms timer resumes
            // progress updates. Otherwise the player just pauses.
            if (activity.playbackCompleted) {
                // This branch needs replayFragment to be non-null, because only playerFragment is
                // checked above.
                activity.replayFragment.setProgress(0);
                activity.playbackCompleted = false;
                activity.playerFragment.seekTo(0);
                activity.playerFragment.pause();
                // A new Timer is needed because the completion step in MediaReplayPlayerCallback
                // cancelled and cleared the old one.
                activity.timer = new Timer();
                activity.timer.schedule(new MediaReplayTimerTask(activity), 0, 50);
                activity.replayFragment.setPlayToggleEnabled(true);
            } else {
                activity.playerFragment.pause();
            }
        }
    }
}
