/*
 * Opens MediaPlayActivity for the LiveModel captured when a LiveFeedAdapter row was bound. The
 * user id is passed as the room id, together with the cover and an empty password, and then a
 * custom enter animation runs.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;

class PlayClickListener implements View.OnClickListener {
    final LiveFeedAdapter owner;
    private final LiveModel liveModel;

    PlayClickListener(LiveFeedAdapter owner, LiveModel liveModel) {
        this.owner = owner;
        this.liveModel = liveModel;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.context, MediaPlayActivity.class);
        i.putExtra("live.roomid", liveModel.getUser_id());
        i.putExtra("live.cover", liveModel.getLive_photo());
        i.putExtra("live.password", "");

        // The cast requires the adapter's context to be an Activity; the transition call has to
        // follow startActivity to apply to that launch.
        owner.context.startActivity(i);
        ((Activity) owner.context).overridePendingTransition(R.anim.liverpoom_push_bottom_in, R.anim.anim_empty);

    }
}
