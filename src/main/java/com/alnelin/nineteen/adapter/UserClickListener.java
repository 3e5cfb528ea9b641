/*
 * Opens MineActivity through MineActivity.launch for the user of the LiveModel captured at bind
 * time, using the owning LiveFeedAdapter's context.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.ui.activity.MineActivity;

class UserClickListener implements View.OnClickListener {
    final LiveFeedAdapter owner;
    private final LiveModel liveModel;

    UserClickListener(LiveFeedAdapter owner, LiveModel liveModel) {
        this.owner = owner;
        this.liveModel = liveModel;
    }

    @Override
    public void onClick(View v) {
        MineActivity.launch(liveModel.getUser_id(), owner.context);
    }
}
