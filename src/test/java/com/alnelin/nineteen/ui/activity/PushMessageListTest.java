/*
 * Checks the two push-message lists read from the local database. store inserts an unread message
 * with fixed sender, target and photo ids, and loaded waits until a list shows the expected number
 * of rows. The comments list shows only comments, newest first; a row tap opens the photo's detail
 * and the avatar opens the sender. The follows list shows only follows and marks only follows as
 * read.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.db.MsgPush;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Releases the DAO after each test, so the next test does not reuse this test's database
        // session.
        DBManager.releaseDbDao();
    }

    /**
     * Each message has sender 21, target user 22 and photo 23, so the opened screens can be
     * checked against those ids.
     */
    private void store(String type, String time, String msg) {
        MsgPush push = new MsgPush();
        push.setMsg_type(type);
        push.setTime(time);
        push.setMsg(msg);
        push.setNickname("n");
        push.setUser_id("21");
        push.setTo_user_id("22");
        push.setPhoto_id("23");
        push.setIsread(false);
        DBManager.getDaoSession(context).getMsgPushDao().insert(push);
    }

    private static ListView loaded(Activity activity, final int count) {
        final ListView list = activity.findViewById(R.id.listview_comment);
        Backend.await("list", () -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void commentsListNewestFirstAndOpenThePhotoOrTheUser() {
        // Two comments and one follow; the comments list must show exactly the two comments.
        store("comment", "2016-01-01 10:00", "older");
        store("comment", "2016-01-02 10:00", "newer");
        store("attention", "2016-01-03 10:00", "follow");
        CommentMsgActivity activity = Robolectric.buildActivity(CommentMsgActivity.class).setup().get();
        ListView list = loaded(activity, 2);
        // Row 0 is the 2016-01-02 comment, so the list is sorted by time, newest first.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("newer", ((TextView) row.findViewById(R.id.lf_tv_msg)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the photo id 23 and the target user 22, not the sender.
        assertEquals("23", detail.getStringExtra("id"));
        assertEquals("22", detail.getStringExtra("userId"));
        // The avatar opens the sender's profile, id 21.
        row.findViewById(R.id.lf_iv_avatar).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("21", user.getStringExtra("userId"));
    }

    @Test
    public void followsListOpenTheUserAndAreMarkedReadOnlyForTheirKind() {
        store("attention", "2016-01-01 10:00", "follow");
        store("comment", "2016-01-02 10:00", "comment");
        CareMsgActivity activity = Robolectric.buildActivity(CareMsgActivity.class).setup().get();
        ListView list = loaded(activity, 1);
        // Opening the follows list marks follows as read, while the one comment stays unread.
        Backend.await("marked read", () -> MyMessageActivity.countUnread("attention", context) == 0);
        assertEquals(1, MyMessageActivity.countUnread("comment", context));
        assertEquals("follow", ((MsgPush) list.getAdapter().getItem(0)).getMsg());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.lf_iv_avatar).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("21", user.getStringExtra("userId"));
    }
}
