/*
 * Tests the password change screen against the backend: an account changes its password in
 * ModifyPasswdActivity, and the result is checked by logging in with the old and new passwords.
 * submit fills the three fields and taps the button, which reads them at click time. login drives
 * NormalLoginActivity and reports whether it finished, which is how a successful login shows. Each
 * test registers its own phone number so accounts on the shared server never collide.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.stubserver.StubServer;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.util.UserStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswdActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // The backend runs before each test so that registration, the change request and the
        // logins have a server to reach.
        server = Backend.start();
    }

    private static void submit(ModifyPasswdActivity activity, String old, String fresh, String confirm) {
        activity.oldPwdEdit.setText(old);
        activity.newPwdEdit.setText(fresh);
        activity.confirmPwdEdit.setText(confirm);
        activity.submitButton.performClick();
    }

    /**
     * Returns true when the login screen finished, which it does on success; a refused login
     * leaves it open.
     */
    private static boolean login(String phone, String password) {
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_input)).setText(password);
        // Cleared so the await waits for the toast of this login's reply, not a toast left from an
        // earlier step.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        Backend.await("login reply", () -> ShadowToast.getLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void settingsOpensThePasswordChangeAndTheNewPasswordLogsIn() {
        Fixtures.register("13877770101", "123456");
        MineSetting setting = Robolectric.buildActivity(MineSetting.class).setup().get();
        setting.findViewById(R.id.id_bind).performClick();
        // Built from the intent the settings screen started, so the test follows the real
        // navigation from settings.
        final ModifyPasswdActivity activity = Robolectric.buildActivity(ModifyPasswdActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        submit(activity, "123456", "654321", "654321");
        // The change request is asynchronous; on success the activity finishes itself and shows
        // the success toast.
        Backend.await("changed", () -> activity.isFinishing());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // Clears the stored user so each following login starts logged out and getLoginInfo
        // reflects only that login.
        UserStore.clearUserInfo(context);
        assertFalse(login("13877770101", "123456"));
        assertNull(NineteenApplication.getInstance().getLoginInfo());
        assertTrue(login("13877770101", "654321"));
        assertNotNull(NineteenApplication.getInstance().getLoginInfo());
    }

    @Test
    public void emptyFieldsAMismatchAndAWrongOldPasswordAreRefused() {
        Fixtures.register("13877770102", "123456");
        final ModifyPasswdActivity activity = Robolectric.buildActivity(ModifyPasswdActivity.class).setup().get();
        // These four refusals happen locally: the toast is there at once with no await, in the
        // order old, new, confirm, then mismatch.
        submit(activity, "", "654321", "654321");
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(activity, "123456", "", "654321");
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(activity, "123456", "654321", "");
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(activity, "123456", "654321", "654322");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The loading view never showed, so none of the refused submits sent a request.
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // A wrong old password goes to the server and is refused there; the screen stays open and
        // the original password still logs in.
        submit(activity, "000000", "654321", "654321");
        Backend.await("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        UserStore.clearUserInfo(context);
        assertTrue(login("13877770102", "123456"));
    }
}
