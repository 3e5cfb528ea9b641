/*
 * Writes MsgPush rows through the DAO session from DBManager and checks three things. The rows
 * must survive releaseDbDao and a reopen, list per msg_type newest first, and change the unread
 * counts when one is marked read. The @After release drops whatever session DBManager holds, so
 * each test, and each lookup after a release, goes back through getDaoSession.
 */
package com.alnelin.nineteen.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        DBManager.releaseDbDao();
    }

    /**
     * Builds an unread push with a fixed nickname; no id is set here, so the assertNotNull below
     * depends on insert assigning one.
     */
    private static MsgPush push(String type, String time, String msg) {
        MsgPush push = new MsgPush();
        push.setMsg_type(type);
        push.setNickname("nick");
        push.setTime(time);
        push.setMsg(msg);
        push.setIsread(false);
        return push;
    }

    /**
     * Counts rows of one msg_type whose isread is false.
     */
    private long unread(String type) {
        return DBManager.getDaoSession(context).getMsgPushDao().queryBuilder()
                .where(MsgPushDao.Properties.Isread.eq(false), MsgPushDao.Properties.Msg_type.eq(type)).count();
    }

    @Test
    public void pushesAreStoredListedByKindAndMarkedRead() {
        MsgPushDao dao = DBManager.getDaoSession(context).getMsgPushDao();
        dao.insert(push("comment", "2016-01-01 10:00", "first"));
        dao.insert(push("attention", "2016-01-01 11:00", "follow"));
        MsgPush latest = push("comment", "2016-01-02 09:00", "second");
        dao.insert(latest);
        assertNotNull(latest.getId());

        // released on logout and opened again: the rows are still there
        DBManager.releaseDbDao();
        // The time strings share one fixed-width year-month-day hour:minute layout, so descending
        // text order puts the later comment first.
        List<MsgPush> comments = DBManager.getDaoSession(context).getMsgPushDao().queryBuilder()
                .where(MsgPushDao.Properties.Msg_type.eq("comment")).orderDesc(MsgPushDao.Properties.Time).list();
        assertEquals(2, comments.size());
        assertEquals("second", comments.get(0).getMsg());
        assertEquals("first", comments.get(1).getMsg());
        assertEquals(2, unread("comment"));

        MsgPush read = comments.get(0);
        read.setIsread(true);
        // Writes the changed isread flag of the already-loaded entity; load below reads it back by
        // id to show the change was stored.
        DBManager.getDaoSession(context).getMsgPushDao().update(read);
        assertEquals(1, unread("comment"));
        assertEquals(1, unread("attention"));
        assertTrue(DBManager.getDaoSession(context).getMsgPushDao().load(read.getId()).getIsread());
    }
}
