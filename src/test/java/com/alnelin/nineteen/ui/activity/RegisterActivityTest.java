/*
 * Drives sign-up: requesting an SMS code, registering with it and setting or skipping the
 * nickname, all against the stub backend. requestCode opens the screen, types a phone number to
 * enable the code button, clicks it and waits for the reply whose session the registration needs.
 * register then types the server's code and a password and waits for the move to the nickname
 * screen. The EventBus subscriber from the login test records the posted events.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.service.LoginService;
import com.alnelin.nineteen.stubserver.StubServer;
import com.alnelin.nineteen.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reuses the login test's subscriber to record the posted beans.
     */
    private final NormalLoginActivityTest.Events events = new NormalLoginActivityTest.Events();
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        EventBus.getDefault().register(events);
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private RegisterActivity requestCode(final String phone) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView codeButton = (TextView) activity.findViewById(R.id.captcha_input_image);
        // The code button is not clickable until a phone number is typed.
        assertFalse(codeButton.isClickable());
        type(activity, R.id.register_account_input, phone);
        assertTrue(codeButton.isClickable());
        codeButton.performClick();
        // the reply's session is what the registration is sent with
        Backend.await("sms code", () -> ((LoginService) ReflectionHelpers.getField(activity, "registerService")).responseHeaders != null);
        return activity;
    }

    private void register(String phone) {
        final RegisterActivity activity = requestCode(phone);
        // The code is read from the stub server for this phone number, so it always matches.
        type(activity, R.id.login_captcha_input_image, server.smsCode(phone));
        type(activity, R.id.register_password_input, "secret1");
        activity.findViewById(R.id.register_button).performClick();
        // The loading view shows right after the click, before any reply.
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        Backend.await("registration", () -> activity.isFinishing());
        assertEquals(RegisterNickNameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeCountsDownThenRegistrationLogsInAndAsksForTheNickname() {
        RegisterActivity activity = requestCode("13899990010");
        TextView codeButton = (TextView) activity.findViewById(R.id.captcha_input_image);
        // After a code request the button shows a 60-second countdown and cannot be clicked.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());
        // Moving the looper clock 61 seconds ends the countdown, and the button is enabled again.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        // Registers a second number, so the countdown on the first screen plays no part.
        register("13899990011");
        assertEquals(PrefsUtils.getString(context, PrefsUtils.KEY_USER_ID),
                NineteenApplication.getInstance().getLoginInfo().getUserid());
        assertEquals("13899990011", PrefsUtils.getString(context, PrefsUtils.KEY_ACCOUNT));
    }

    @Test
    public void registrationIsRefusedAsTheCodeSays() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.register_button).performClick();
        // The local checks run in this order: empty account, password shorter than 6, empty code,
        // then no code requested yet.
        assertEquals("手机账号不能空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.register_account_input, "13899990012");
        type(activity, R.id.register_password_input, "12345");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.register_password_input, "123456");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_captcha_input_image, "000000");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        final RegisterActivity requested = requestCode("13899990012");
        String code = server.smsCode("13899990012");
        // Picks a code that differs from the real one: 111111 if the server's code is 000000,
        // otherwise 000000.
        type(requested, R.id.login_captcha_input_image, code.equals("000000") ? "111111" : "000000");
        type(requested, R.id.register_password_input, "123456");
        requested.findViewById(R.id.register_button).performClick();
        // The server refuses the wrong code; the screen stays open, hides its loading view and
        // keeps no login.
        Backend.await("refusal", () -> "注册失败 短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(requested.isFinishing());
        assertEquals(View.GONE, requested.loadingView.getVisibility());
        assertNull(NineteenApplication.getInstance().getLoginInfo());
    }

    @Test
    public void nicknameIsSetOrSkipped() {
        register("13899990013");
        final RegisterNickNameActivity named = Robolectric.buildActivity(RegisterNickNameActivity.class).setup().get();
        ((EditText) named.findViewById(R.id.input)).setText("新朋友0013");
        named.findViewById(R.id.submit).performClick();
        Backend.await("nickname", () -> named.isFinishing());
        assertEquals("新朋友0013", PrefsUtils.getString(context, PrefsUtils.KEY_NICK_NAME));
        assertEquals("新朋友0013", NineteenApplication.getInstance().getLoginInfo().getNickName());
        // The login event comes first in the recorded list and has the text "LOGIN_SUCESS".
        assertEquals("LOGIN_SUCESS", events.posted.get(0).getmMsg());

        RegisterNickNameActivity skipped = Robolectric.buildActivity(RegisterNickNameActivity.class).setup().get();
        skipped.findViewById(R.id.skip_layout).performClick();
        assertTrue(skipped.isFinishing());
        // Skipping posts the third recorded event, which carries the logged-in user's id.
        assertEquals(PrefsUtils.getString(context, PrefsUtils.KEY_USER_ID), events.posted.get(2).getmObject());
    }
}
