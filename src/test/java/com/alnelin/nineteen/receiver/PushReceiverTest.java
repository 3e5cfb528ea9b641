/*
 * Sends push payloads to PushReceiver, directly or through the push SDK, and checks the MsgPush
 * rows stored and the notification posted. Two preference switches gate separate kinds: with the
 * live switch off a startlive push is dropped while a comment is kept. With the message switch off
 * an attention push is dropped while startlive is kept. Storing may finish after onReceive
 * returns, so saved polls the table, and the DB session is released after each test.
 */
package com.alnelin.nineteen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.db.MsgPushDao;
import com.alnelin.nineteen.ui.activity.CommentMsgActivity;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.util.PrefsUtils;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DBManager.releaseDbDao();
    }

    /**
     * Builds the extras PushReceiver reads: action 10001 and a UTF-8 JSON payload whose msg_type
     * and title both equal the given type and whose user_id is 5.
     */
    private void receive(String type) {
        Intent intent = new Intent();
        intent.putExtra("action", 10001);
        intent.putExtra("payload", ("{\"msg_type\":\"" + type + "\",\"title\":\"" + type + "\",\"nickname\":\"n\",\"msg\":\"m\",\"user_id\":\"5\"}")
                .getBytes(StandardCharsets.UTF_8));
        new PushReceiver().onReceive(context, intent);
    }

    /**
     * Polls every 50 ms, at most 100 times (about five seconds), until the table holds at least
     * expected rows, then returns all rows; on timeout it returns what is there and the assertions
     * report the shortfall.
     */
    private List<MsgPush> saved(int expected) throws InterruptedException {
        MsgPushDao dao = DBManager.getDaoSession(context).getMsgPushDao();
        for (int i = 0; i < 100 && dao.count() < expected; i++) {
            Thread.sleep(50);
        }
        return dao.loadAll();
    }

    @Test
    public void eachNoticeSettingGatesItsOwnPushes() throws Exception {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Live notices off: of the next two pushes only the comment should be stored.
        PrefsUtils.putBoolean(context, PrefsUtils.KEY_LIVE_NOTICE, false);
        receive("startlive");
        receive("comment");
        PrefsUtils.putBoolean(context, PrefsUtils.KEY_LIVE_NOTICE, true);
        // Live notices back on and message notices off: attention should now be dropped and
        // startlive stored.
        PrefsUtils.putBoolean(context, PrefsUtils.KEY_MSG_NOTICE, false);
        receive("attention");
        receive("startlive");

        Set<String> types = new HashSet<String>();
        for (MsgPush row : saved(2)) {
            types.add(row.getMsg_type());
            // Every stored push starts unread.
            assertFalse(row.getIsread());
        }
        // The set must hold exactly comment and startlive, so the attention push left no row.
        assertEquals(new HashSet<String>(Arrays.asList("comment", "startlive")), types);

        // Pushes of every kind post under the fixed id 2015, so the last startlive replaced
        // earlier notifications and is the one returned.
        Notification shown = shadowOf(nm).getNotification(2015);
        assertEquals("startlive", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent[] opened = shadowOf(shown.contentIntent).getSavedIntents();
        // The pending intent can carry several intents; the last one is the screen that opens,
        // here the live player with the push's user_id as room id.
        Intent tap = opened[opened.length - 1];
        assertEquals(MediaPlayActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("5", tap.getStringExtra("live.roomid"));
    }

    @Test
    public void thePushSdkDeliversTheClientIdAndPayloadsToTheReceiver() throws Exception {
        // After initialize the SDK's client id must reach preferences under push.devicetoken, and
        // deliverPayload hands the raw bytes on to the receiver; idling the main looper lets both
        // run.
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().deliverPayload(context,
                "{\"msg_type\":\"comment\",\"title\":\"new comment\",\"nickname\":\"n\",\"msg\":\"nice\",\"photo_id\":\"7\"}".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(PrefsUtils.getString(context, "push.devicetoken"));
        assertEquals("nice", saved(1).get(0).getMsg());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(2015);
        assertEquals("new comment", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent[] opened = shadowOf(shown.contentIntent).getSavedIntents();
        // A comment push opens the comment message screen instead of the player.
        assertEquals(CommentMsgActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }
}
