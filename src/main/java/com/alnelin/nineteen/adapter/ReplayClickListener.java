/*
 * Starts replay of the MinePlayBackModel it was built with, handing
 * MediaReplayActivity.startReplay the owning adapter's context, the cover and the numeric id as a
 * string.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.ui.activity.MediaReplayActivity;

class ReplayClickListener implements View.OnClickListener {
    final LiveFeedAdapter owner;
    private final MinePlayBackModel replayModel;

    ReplayClickListener(LiveFeedAdapter owner, MinePlayBackModel replayModel) {
        this.owner = owner;
        this.replayModel = replayModel;
    }

    @Override
    public void onClick(View v) {
        MediaReplayActivity.startReplay(owner.context, replayModel.getLive_photo(), String.valueOf(replayModel.getId()));
    }
}
