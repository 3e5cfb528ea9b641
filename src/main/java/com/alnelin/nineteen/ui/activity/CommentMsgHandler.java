/*
 * Handler that takes a MsgPush list from a what=1 message and hands it to the comment message
 * screen's adapter. Messages with other codes are ignored.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.alnelin.nineteen.db.MsgPush;

import java.util.List;

class CommentMsgHandler extends Handler {
    final CommentMsgActivity activity;

    CommentMsgHandler(CommentMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // PushMessageLoadTask sends the stored messages as what=1; they replace the list.
        if (msg.what == 1) {
            activity.adapter.resetItems((List<MsgPush>) msg.obj);
        }
    }
}
