/*
 * Dialog button callback that handles the replay player's two outcomes. The positive answer
 * removes the cover, sets the progress range and total time from the player's duration, enables
 * the controls and starts a progress timer. The negative answer ends the replay: it disables the
 * toggle, flags completion for MediaReplayControlListener.onStop, stops the timer and opens the
 * replay summary screen with the host's details and counts.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.DialogButtonCallback;
import com.alnelin.nineteen.entity.UserInfo;

import java.util.Timer;

class MediaReplayPlayerCallback implements DialogButtonCallback {
    final MediaReplayActivity activity;

    MediaReplayPlayerCallback(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        // Locks the controls and marks playback completed, so a later onStop restarts from zero.
        // The progress timer stops before leaving.
        activity.replayFragment.setPlayToggleEnabled(false);
        activity.playbackCompleted = true;
        if (null != activity.timer) {
            // A cancelled Timer cannot schedule again. Nulling it lets onPositive or onStop create
            // a fresh one.
            activity.timer.cancel();
            activity.timer.purge();
            activity.timer = null;
        }
        // replayInfo and its user must be non-null. One user object supplies the id, nickname and
        // head, and the room id is read again through getUser.
        UserInfo userInfo = activity.replayInfo.getUser();
        ReplayOverActivity.start(activity,
                userInfo.getUser_id(),
                activity.replayInfo.getUser().getRoom_id(),
                activity.replayFragment.getTotalViews(),
                activity.replayFragment.getTotalZan(),
                userInfo.getNickname(),
                userInfo.getHead(),
                activity.replayInfo.getLive_record().getId());
        // Applied right after starting the summary screen so that screen uses these custom
        // animations instead of the default transition.
        activity.overridePendingTransition(R.anim.liverpoom_push_bottom_in, R.anim.anim_empty);
    }

    @Override
    public void onPositive() {
        activity.removeFragment(activity.coverFragment);
        activity.coverFragment = null;
        int duration = activity.playerFragment.getDuration();
        // A duration of zero or less is not stored as the total, but it is still shown.
        if (duration > 0) {
            activity.replayFragment.setMaxProgress(duration);
        }
        activity.replayFragment.setTotalTime(duration);
        activity.replayFragment.setPlayToggleEnabled(true);
        activity.replayFragment.setSeekEnabled(true);
        // Progress is refreshed every 50 ms, about 20 times per second.
        activity.timer = new Timer();
        activity.timer.schedule(new MediaReplayTimerTask(activity), 0, 50);
    }
}
