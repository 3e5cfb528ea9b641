/*
 * Checks that a logged-out viewer in a live room is shown the login prompt after the configured
 * delay, can close it only after its countdown, sees it come back, and can reach login, register
 * and QQ login from its buttons.
 */
package com.alnelin.nineteen.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.NormalLoginActivity;
import com.alnelin.nineteen.ui.activity.RegisterActivity;
import com.alnelin.nineteen.util.PrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void liveRoomPromptsALoggedOutViewerAndItsButtonsLogIn() {
        Backend.start();
        // These are the keys UserStore.saveConfig fills from show_reg_time and close_reg_time: 30
        // seconds before the prompt and 5 seconds before it can be closed.
        PrefsUtils.putInt(context, "liveroom.guidelogin.time", 30);
        PrefsUtils.putInt(context, "liveroom.guidelogin.close", 5);
        Intent intent = new Intent(context, MediaPlayActivity.class).putExtra("live.roomid", "100001");
        MediaPlayActivity room = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
        Backend.await("login prompt", () -> {
            // Each check advances the clock by one second, so the prompt shows up once the
            // 30-second delay has passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog() instanceof LoginDialog;
        });
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        TextView close = (TextView) dialog.findViewById(R.id.close);
        assertTrue(close.getText().toString().matches("[1-5]s后可关闭"));
        // While the countdown runs, the close label shows the seconds left and has no click
        // listener.
        assertFalse(close.hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        close.performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs what is already due, then another 30 seconds must bring the prompt back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.login).performClick();
        assertEquals(NormalLoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Despite its id, this view opens the register screen.
        dialog.findViewById(R.id.normal_login_tv).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.qq_login_btn).performClick();
        Backend.await("qq login", () -> !dialog.isShowing());
        assertEquals("qq登录成功", ShadowToast.getTextOfLatestToast());
        // After a QQ login the dialog closes, a toast confirms it and the app holds login info.
        assertFalse(NineteenApplication.getInstance().getLoginInfo() == null);
    }
}
