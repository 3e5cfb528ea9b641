/*
 * Avatar handler for MixedFeedAdapter. The LiveModel given at construction decides whose profile
 * opens, so each bind needs a fresh listener for a recycled view to open the right user.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.ui.activity.MineActivity;

/**
 * Opens the profile of a feed item's user. The model is fixed when the listener is created, not
 * read from the view.
 */
class MixedFeedUserClickListener implements View.OnClickListener {
    final MixedFeedAdapter adapter;
    /**
     * Captured once. The clicked view is never consulted.
     */
    private final LiveModel model;

    MixedFeedUserClickListener(MixedFeedAdapter adapter, LiveModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // go to profile page
        MineActivity.launch(model.getUser_id(), adapter.context);
    }
}
