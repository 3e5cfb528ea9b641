/*
 * Opens MineActivity for the message sender's user id, using the MsgImageAdapter's context, when a
 * row's avatar is tapped.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.ui.activity.MineActivity;

class MsgAvatarClickListener implements View.OnClickListener {
    private final MsgPush push;
    final MsgImageAdapter adapter;

    MsgAvatarClickListener(MsgImageAdapter adapter, MsgPush push) {
        this.adapter = adapter;
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        MineActivity.launch(push.getUser_id(), adapter.context);
    }
}
