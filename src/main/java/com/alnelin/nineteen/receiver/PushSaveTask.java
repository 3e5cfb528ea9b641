package com.alnelin.nineteen.receiver;

import android.content.Context;

import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.db.MsgPush;

/**
 * Inserts one push into the MsgPush table and keeps the Context until it runs.
 */
class PushSaveTask implements  Runnable{
    private final MsgPush push;
    private final Context context;
    PushSaveTask(Context context,MsgPush push) {
        this.context =context;
        this.push =push;
    }
    @Override
    public void run() {
        // Runs on a TaskExecutor thread, not the receiver's.
        DBManager.getDaoSession(context).getMsgPushDao().insert(push);
    }
}
