/*
 * Checks the clipboard passcode offer: when the app returns from the background with a passcode in
 * the clipboard it asks the backend, shows a dialog, clears the clipboard and opens the room on
 * confirm; a reply without a room leaves both dialog and clipboard alone. Both tests rely on the
 * StubServer backend and on the reply waits from the test support.
 */
package com.alnelin.nineteen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.PassWdRoomCheckActivity;
import com.alnelin.nineteen.ui.home.Fixtures;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleCallbacksTest {

    @Test
    public void passcodeInTheClipboardOffersTheRoomWhenTheAppComesBack() throws Exception {
        Backend.start();
        String name = Fixtures.newUser();
        // The passcode comes from the live that Fixtures starts for the new user.
        String passcode = Fixtures.startLive(true).getString("live_password_a");
        NineteenApplication app = NineteenApplication.getInstance();
        ActivityController<PassWdRoomCheckActivity> controller = Robolectric.buildActivity(PassWdRoomCheckActivity.class).setup();

        // ActivityManager is made to report the process as cached, so that stopping the only
        // activity reads as the app going to the background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        controller.pause().stop();
        Backend.await("app in the background", () -> app.inBackground);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text in the labelled passcode form, as a share would carry it.
        clipboard.setText("【19播】" + name + "的私密直播，口令" + passcode);
        controller.restart().resume();
        Backend.await("passcode dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The offer has already emptied the clipboard by the time the dialog shows.
        assertEquals("", clipboard.getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The room id is the user who went live, with the passcode passed along.
        assertEquals(Fixtures.me(), intent.getStringExtra("live.roomid"));
        assertEquals(passcode, intent.getStringExtra("live.password"));
    }

    @Test
    public void aPasscodeReplyWithoutItsRoomOffersNothing() {
        Backend.start().failNext("checkLivePassword", 0, "ok"); // success, but no room
        NineteenApplication app = NineteenApplication.getInstance();
        PassWdRoomCheckActivity activity = Robolectric.buildActivity(PassWdRoomCheckActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("口令123456");
        // The check is started directly instead of through a background-and-return cycle.
        app.checkClipboard(activity);
        // Waits for the reply to arrive, then idles so it is handled before the assertions.
        Backend.await("the reply", () -> TestNineteenApplication.requestsInFlight() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("口令123456", clipboard.getText().toString());
    }
}
