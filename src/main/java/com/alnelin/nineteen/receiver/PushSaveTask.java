package com.alnelin.nineteen.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.entity.EventBusBean;

import de.greenrobot.event.EventBus;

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
        // Live and share pushes do not post ACTION_PUSH_MSG; all other types do, on the main
        // thread once the row is in, so the unread counts include it.
        String msgType = push.getMsg_type();
        if (!"startlive".equals(msgType) && !"share".equals(msgType)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBusBean bean = new EventBusBean();
                    bean.setmMsg("ACTION_PUSH_MSG");
                    EventBus.getDefault().post(bean);
                }
            });
        }
    }
}
