/*
 * Loads push messages of one type from the local greenDAO store, newest first. It delivers the
 * list to a Handler as message what 1 and then marks each unread entry as read in the database.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Handler;

import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.db.MsgPushDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Iterator;
import java.util.List;

/**
 * 按类型查询推送消息，发给Handler后把未读消息标记为已读
 */
class PushMessageLoadTask implements Runnable {

    final PushBaseListActivity activity;
    private final String msgType ;
    private final Handler handler;

     PushMessageLoadTask(PushBaseListActivity activity ,String msgType, Handler handler) {
        this.activity = activity;
        this.msgType = msgType;
        this.handler = handler;
    }

    public void run() {
        // The query keeps only rows whose msg_type equals msgType and orders them by Time,
        // descending.
        QueryBuilder builderList = DBManager.getDaoSession(this.activity).getMsgPushDao().queryBuilder();
        builderList.where(MsgPushDao.Properties.Msg_type.eq(this.msgType));
        builderList.orderDesc(MsgPushDao.Properties.Time);
        List pushList = builderList.list();
        // The list is sent before the read flags change, but the handler receives the same entity
        // objects, so any read of isread after the loop sees true.
        this.handler.sendMessage(this.handler.obtainMessage(1, pushList));
        Iterator iterator = pushList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            MsgPush msgPush = (MsgPush) iterator.next();
            // Only unread rows are written back, with one update call per row.
            if (!msgPush.getIsread()) {
                msgPush.setIsread(true);
                DBManager.getDaoSession(this.activity).getMsgPushDao().update(msgPush);
            }
        }
    }
}
