/*
 * Tests the screen that lets a user type a live room's passcode. The first test starts a private
 * live as a fresh host and then logs in as a different account. It shows that an empty entry is
 * refused locally, a wrong one is refused by the server, and the right one starts
 * MediaPlayActivity with the host's room id and the passcode. The second test makes the server
 * answer success without a room and checks that nothing is started.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.home.Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassWdRoomCheckActivityTest {

    @Test
    public void wrongPasscodeIsRefusedAndTheRightOneEntersTheRoom() throws Exception {
        Backend.start();
        Fixtures.newUser();
        // The host's id is read before switching accounts, because the later login replaces the
        // current user.
        String passcode = Fixtures.startLive(true).getString("live_password_a");
        String host = Fixtures.me();
        PhotoSupport.login("13800000002");
        PassWdRoomCheckActivity check = Robolectric.buildActivity(PassWdRoomCheckActivity.class).setup().get();
        EditText input = (EditText) check.findViewById(R.id.pwd_room_input);
        check.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入口令", ShadowToast.getTextOfLatestToast());

        input.setText("x12345");
        check.findViewById(R.id.submit_button).performClick();
        // A wrong passcode is refused by the server and nothing is started.
        Backend.await("refusal", () -> "口令或房间号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(check).getNextStartedActivity());

        input.setText(passcode);
        check.findViewById(R.id.submit_button).performClick();
        // Peek waits without using up the intent, so the next line can still take it.
        Backend.await("room entered", () -> shadowOf(check).peekNextStartedActivity() != null);
        Intent intent = shadowOf(check).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(host, intent.getStringExtra("live.roomid"));
        assertEquals(passcode, intent.getStringExtra("live.password"));

        // The play screen is built from that intent and waits until its cover fragment is gone,
        // then goes through its lifecycle to the end so that the stream is released.
        ActivityController<MediaPlayActivity> controller = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup();
        Backend.await("private stream prepared", () -> controller.get().coverFragment == null);
        controller.pause().stop().destroy();
    }

    @Test
    public void aCheckReplyWithoutItsRoomEntersNothing() {
        // The next checkLivePassword reply has code 0 and message "ok" but no room.
        Backend.start().failNext("checkLivePassword", 0, "ok"); // success, but no room
        PassWdRoomCheckActivity check = Robolectric.buildActivity(PassWdRoomCheckActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.pwd_room_input)).setText("123456");
        check.findViewById(R.id.submit_button).performClick();
        // A hidden loading view shows that the reply has been handled.
        Backend.await("the answer", () -> check.loadingView.getVisibility() == View.GONE);
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
