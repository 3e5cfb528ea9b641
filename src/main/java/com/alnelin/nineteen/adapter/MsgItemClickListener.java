/*
 * Opens NewDetailActivity for the push's photo id and its to_user_id when a MsgImageAdapter row is
 * tapped.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;

class MsgItemClickListener implements View.OnClickListener {
    private final MsgPush push;
    final MsgImageAdapter adapter;

    MsgItemClickListener(MsgImageAdapter adapter, MsgPush push) {
        this.adapter = adapter;
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        NewDetailActivity.start(adapter.context, push.getPhoto_id(), push.getTo_user_id());
    }
}
