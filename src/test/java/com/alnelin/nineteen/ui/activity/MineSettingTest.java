/*
 * Checks that logging out from the settings screen undoes a real login. The test logs in through
 * NormalLoginActivity against the running backend and waits until the server holds the push token
 * for the account. It then taps logout in MineSetting and checks the activity, the login info, the
 * stored user, the posted event, the database session and the server's token. The event recorder
 * from NormalLoginActivityTest is shared state, so tearDown unregisters it and releases the DAO,
 * keeping neither across tests.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.db.DaoSession;
import com.alnelin.nineteen.stubserver.StubServer;
import com.alnelin.nineteen.util.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MineSettingTest {

    /**
     * Application context, used for the preference reads and writes below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records posted EventBus events; it is registered only after the login, so its list holds
     * nothing from the login itself.
     */
    private final NormalLoginActivityTest.Events events = new NormalLoginActivityTest.Events();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        DBManager.releaseDbDao();
    }

    @Test
    public void logoutRemovesThePushTokenClearsTheUserReleasesTheDbAndPostsLogout() {
        final StubServer server = Backend.start();
        // Stored before login so the login sends this token; the server must later clear exactly
        // this value.
        PrefsUtils.putString(context, "push.devicetoken", "cid-logout");
        final NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText("13800000003");
        ((EditText) login.findViewById(R.id.login_password_input)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Login is asynchronous, so this waits until the token is on the server; the final check
        // then shows a removal, not a token that never arrived.
        Backend.await("push token", () -> "cid-logout".equals(server.deviceToken("13800000003")));
        // The session opened by the login, kept so assertNotSame can show logout released it and a
        // new one was created.
        DaoSession session = DBManager.getDaoSession(context);
        // Registering here means events.posted.get(0) is the first event after login, the one
        // posted by logout.
        EventBus.getDefault().register(events);

        MineSetting setting = Robolectric.buildActivity(MineSetting.class).setup().get();
        setting.findViewById(R.id.id_logout).performClick();

        assertTrue(setting.isFinishing());
        assertNull(NineteenApplication.getInstance().getLoginInfo());
        assertEquals("", PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX));
        assertEquals("LOGOUT", events.posted.get(0).getmMsg());
        assertNotSame(session, DBManager.getDaoSession(context));
        // The server removes the token after the activity has already finished, so this waits
        // instead of asserting at once.
        Backend.await("push token removed", () -> "".equals(server.deviceToken("13800000003")));
    }
}
