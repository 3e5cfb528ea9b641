/*
 * Drives the phone-and-password login screen against the stub backend and checks what a login
 * leaves behind: the toast, the saved preferences, the login info and the posted event. Each test
 * opens the activity through its full lifecycle with open, fills the fields and clicks login with
 * submit, then waits for the server's replies. A subscriber registered on the default EventBus
 * records every posted bean for the assertions. The captcha test relies on awaitToast resetting
 * the toast between rounds, so the same message can be awaited again.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.app.TestNineteenApplication;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.stubserver.StubServer;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class NormalLoginActivityTest {

    /**
     * Subscriber that keeps every EventBusBean in the order it was posted; EventBus delivers to it
     * through the onEvent method. RegisterActivityTest reuses it.
     */
    public static class Events {
        final List<EventBusBean> posted = new ArrayList<EventBusBean>();

        public void onEvent(EventBusBean bean) {
            posted.add(bean);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Registered before any screen is opened, so events posted during the test are not missed.
        EventBus.getDefault().register(events);
    }

    private NormalLoginActivity open(String account) {
        NormalLoginActivity activity = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account_input)).setText(account);
        return activity;
    }

    /**
     * An empty captcha string leaves the captcha field blank, which is fine until the captcha
     * layout is shown.
     */
    private static void submit(NormalLoginActivity activity, String password, String captcha) {
        ((EditText) activity.findViewById(R.id.login_password_input)).setText(password);
        ((EditText) activity.findViewById(R.id.login_captcha_input)).setText(captcha);
        activity.findViewById(R.id.login).performClick();
    }

    /** Waits until every request the screen has sent is answered, so that the captcha session is settled. */
    private static void awaitReplies() {
        // Returns false while requests are still out; once none are left it runs the main looper,
        // then checks again, because a handled reply can start another request.
        Backend.await("replies", () -> {
            if (TestNineteenApplication.requestsInFlight() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle(); // a reply handed on may send the next request
            return TestNineteenApplication.requestsInFlight() == 0;
        });
    }

    private static void awaitToast(final String text) {
        Backend.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast lets a later wait for the same text match only a new toast, as the
        // three rounds of "wrong password" need.
        ShadowToast.reset();
        // A failed login can be followed by further requests, such as a new captcha, so the
        // session is left settled before the next submit.
        awaitReplies();
    }

    @Test
    public void accountAndPasswordLogInSaveTheUserAndPostLoginSuccess() {
        final NormalLoginActivity activity = open("13800000001");
        submit(activity, "123456", "");
        Backend.await("login", () -> activity.isFinishing());

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String userId = NineteenApplication.getInstance().getLoginInfo().getUserid();
        assertEquals(userId, PrefsUtils.getString(context, PrefsUtils.KEY_USER_ID));
        assertFalse(PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX).isEmpty());
        // The first posted event is the login notice, and it carries the user id that was just
        // saved.
        assertEquals("LOGIN_SUCESS", events.posted.get(0).getmMsg());
        assertEquals(userId, events.posted.get(0).getmObject());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordGetsTheServersError() {
        NormalLoginActivity activity = open("");
        submit(activity, "123456", "");
        // The empty-field checks happen on the click itself, so the toast can be read without
        // waiting.
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.login_account_input)).setText("13800000002");
        submit(activity, "", "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // A locally refused submit never shows the loading view.
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        submit(activity, "654321", "");
        awaitToast("账号或密码错误");
        assertFalse(activity.isFinishing());
        assertNull(NineteenApplication.getInstance().getLoginInfo());
    }

    @Test
    public void checkAuthAsksForTheCaptchaAfterRepeatedFailures() {
        final NormalLoginActivity activity = open("13899990001");
        // Moving focus to the password field is what this test uses to start the auth check; the
        // wait ends once loginService holds the reply headers.
        activity.findViewById(R.id.login_password_input).requestFocus();
        Backend.await("check_auth", () -> activity.loginService.responseHeaders != null);
        assertEquals(View.GONE, activity.captchaLayout.getVisibility());

        // Three wrong passwords in a row make the server ask for a captcha, and the screen then
        // loads its image and shows the layout.
        for (int i = 0; i < 3; i++) {
            submit(activity, "wrong", "");
            awaitToast("账号或密码错误");
        }
        assertNotNull(activity.captchaImage.getDrawable());
        assertEquals(View.VISIBLE, activity.captchaLayout.getVisibility());
        // With the captcha layout showing, a blank captcha is refused locally.
        submit(activity, "wrong", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        final String shown = server.lastCaptcha();
        // Tapping the image fetches a new captcha, so the stub server's last one changes.
        activity.captchaImage.performClick();
        awaitReplies();
        final String refreshed = server.lastCaptcha();
        assertNotEquals(shown, refreshed);
        // The captcha that was shown before the refresh is refused, and the server issues another
        // one.
        submit(activity, "wrong", shown);
        awaitToast("验证码错误");
        assertNotEquals(refreshed, server.lastCaptcha());
        // The current captcha passes, so the reply falls back to the password error.
        submit(activity, "wrong", server.lastCaptcha());
        awaitToast("账号或密码错误");
    }

    @Test
    public void loginReplyErrorPaths() {
        NormalLoginActivity activity = open("13800000002");
        // The callback is driven directly with crafted replies, without going through the network.
        NormalLoginResultCallback callback = new NormalLoginResultCallback(activity);

        // A reply with code -1 returns false and copies its message into errorMessage.
        assertEquals(false, callback.onHandleJSON(0, "{\"code\":-1,\"message\":\"账号已冻结\"}"));
        assertEquals("账号已冻结", activity.errorMessage);
        // Non-JSON and empty replies also return false but leave the earlier errorMessage as it
        // was.
        assertEquals(false, callback.onHandleJSON(0, "<html>busy</html>"));
        assertEquals(false, callback.onHandleJSON(0, ""));
        assertEquals("账号已冻结", activity.errorMessage);
        Result result = new Result();
        result.setData(false);
        // A result whose data is false shows the stored errorMessage as the toast.
        callback.onPostExecute(0, result);
        assertEquals("账号已冻结", ShadowToast.getTextOfLatestToast());

        // A transport error shows the generic failure toast, hides the loading view and saves
        // nothing.
        callback.onError(0, new java.io.IOException("reset"));
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertFalse(activity.isFinishing());
        assertNull(PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX));
        assertTrue(events.posted.isEmpty());
    }
}
