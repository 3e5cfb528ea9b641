/*
 * Opens the main screen for a new user so the config and own profile arrive, then drives the
 * settings screen. The bind item must be hidden, and the two notification switches must write
 * their preferences and read them back on a new settings screen. Feedback must open a QQ chat link
 * built from the stored contact, about must open the web view, and clear cache must show a dialog.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineSettingItemsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationTogglesCustomerServiceAboutAndSharingTheApp() throws Exception {
        Backend.start();
        Fixtures.newUser();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The settings screen reads the contact and room id from preferences, so both must be
        // stored by the main screen's requests before it is built.
        Backend.await("config and own profile", () -> PrefsUtils.getString(context, "CONTACT_QQ") != null
                && PrefsUtils.getString(context, "MIME_ROOM_ID") != null);
        MineSetting setting = Robolectric.buildActivity(MineSetting.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.id_bind).getVisibility());

        View live = setting.findViewById(R.id.id_sound_switch), messages = setting.findViewById(R.id.id_vibrate_switch);
        // Both switches start selected, matching the stored defaults read below.
        assertTrue(live.isSelected() && messages.isSelected());
        live.performClick();
        assertFalse(live.isSelected());
        // The default passed is true, so only a stored false makes this pass; the check at the
        // later toggle passes false for the same reason.
        assertFalse(PrefsUtils.getBoolean(context, PrefsUtils.KEY_LIVE_NOTICE, true));
        messages.performClick();
        assertFalse(PrefsUtils.getBoolean(context, PrefsUtils.KEY_MSG_NOTICE, true));
        live.performClick();
        assertTrue(PrefsUtils.getBoolean(context, PrefsUtils.KEY_LIVE_NOTICE, false));
        // A fresh settings screen shows the switches from preferences: live notices on again,
        // messages still off.
        MineSetting reopened = Robolectric.buildActivity(MineSetting.class).setup().get();
        assertTrue(reopened.findViewById(R.id.id_sound_switch).isSelected());
        assertFalse(reopened.findViewById(R.id.id_vibrate_switch).isSelected());

        setting.findViewById(R.id.id_feedback).performClick();
        Intent qq = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The chat link's uin is the stored contact preference, appended unchanged.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + PrefsUtils.getString(context, "CONTACT_QQ"), qq.getDataString());

        setting.findViewById(R.id.id_about).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://www.host.example/html/app_about.html?", about.getStringExtra("url"));

        setting.findViewById(R.id.id_clearcache).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
