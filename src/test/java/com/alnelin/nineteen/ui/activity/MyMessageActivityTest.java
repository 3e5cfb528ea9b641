/*
 * Checks the message centre's unread badges from push to read. push delivers a payload through
 * PushManager and runs the main looper so the app stores it at once. badge walks a row's views to
 * its BadgeView and reads the count without depending on the layout. The test opens the comment
 * list and checks that its badge clears while the care badge stays. The database DAO is released
 * after each test so no session carries over.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.db.DBManager;
import com.igexin.sdk.PushManager;
import com.jauker.widget.BadgeView;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DBManager.releaseDbDao();
    }

    /**
     * The payload's msg_type picks the list the message counts toward; idling the main looper runs
     * whatever the delivery posted.
     */
    private void push(String type) {
        PushManager.getInstance().deliverPayload(context, ("{\"msg_type\":\"" + type
                + "\",\"title\":\"t\",\"nickname\":\"n\",\"msg\":\"m\",\"user_id\":\"5\",\"time\":\"2016-01-01 10:00\"}").getBytes(StandardCharsets.UTF_8));
        // Without this idle the posted work would not run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's unread badge text, or "" while it is hidden. */
    private static String badge(View view) {
        // The first BadgeView found decides the result, even a hidden one, which gives "".
        if (view instanceof BadgeView) {
            return view.getVisibility() == View.VISIBLE ? ((BadgeView) view).getText().toString() : "";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = badge(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        // null means no badge in this subtree, which lets the loop above go on to the next child.
        return null;
    }

    @Test
    public void pushedMessagesShowAsUnreadAndClearOnceTheirListIsOpened() {
        push("comment");
        // One stored comment message must count as one unread before the centre opens.
        Backend.await("stored", () -> MyMessageActivity.countUnread("comment", context) == 1);
        // The system notice count comes from the syscount extra, not from a push, and shows as 3.
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(context, MyMessageActivity.class).putExtra("syscount", 3)).setup();
        final MyMessageActivity activity = controller.get();
        final View comments = activity.findViewById(R.id.msg_comment_container);
        final View cares = activity.findViewById(R.id.msg_care_container);
        View notices = activity.findViewById(R.id.msg_sys_notice_container);
        assertEquals("1", badge(comments));
        assertEquals("", badge(cares));
        assertEquals("3", badge(notices));

        // a push while the centre is open shows at once
        push("attention");
        // The open centre updates the care badge without being reopened.
        Backend.await("care badge", () -> "1".equals(badge(cares)));

        comments.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentMsgActivity.class.getName(), next.getComponent().getClassName());
        // Pausing and stopping stands for leaving the centre; restart and resume later make it
        // read the counts again.
        controller.pause().stop();
        final ListView list = Robolectric.buildActivity(CommentMsgActivity.class, next).setup().get()
                .findViewById(R.id.listview_comment);
        // Opening the comment list marks its messages read, so the unread count drops to zero.
        Backend.await("comment list", () -> list.getCount() == 1 && MyMessageActivity.countUnread("comment", context) == 0);
        controller.restart().resume();
        assertEquals("", badge(comments));
        assertEquals("1", badge(cares));

        cares.performClick();
        assertEquals(CareMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        notices.performClick();
        assertEquals(SysNoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the notice list was opened, a pause and resume clears the notice badge.
        controller.pause().resume();
        assertEquals("", badge(notices));
    }
}
