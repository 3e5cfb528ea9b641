/*
 * Avatar handler for playback rows in LiveFeedAdapter. A click launches MineActivity with the
 * captured playback's user id and the adapter's context.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.ui.activity.MineActivity;

/**
 * Opens the profile of a playback's user. The model is captured at bind time instead of being read
 * from the view.
 */
class PlaybackUserClickListener implements View.OnClickListener {
    final LiveFeedAdapter adapter;
    private final MinePlayBackModel model;

    PlaybackUserClickListener(LiveFeedAdapter adapter, MinePlayBackModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored. Only the captured model decides which user opens.
        MineActivity.launch(model.getUser_id(), adapter.context);
    }
}
