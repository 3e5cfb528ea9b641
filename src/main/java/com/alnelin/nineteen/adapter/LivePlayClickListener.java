/*
 * When tapped, opens MediaPlayActivity for one live model. The activity gets the model's user id
 * as the room id and its live photo as the cover.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;

class LivePlayClickListener implements View.OnClickListener {
    final MixedFeedAdapter adapter;
    private final LiveModel model;

    LivePlayClickListener(MixedFeedAdapter adapter, LiveModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MediaPlayActivity.class);
        intent.putExtra("live.roomid", model.getUser_id());
        intent.putExtra("live.cover", model.getLive_photo());
        // adapter.context must be an Activity, since it is cast to one next; the transition
        // override follows startActivity because it applies to the activity just started.
        adapter.context.startActivity(intent);
        ((Activity)adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_right);
    }
}
