/*
 * Checks the login chooser. The mine tab of a logged-out main screen opens it, and its login and
 * register buttons start their screens. Its QQ and WeChat buttons sign in through the backend,
 * while a cancelled sign-in leaves no login info. A fresh chooser is built for every tap.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.UserStore;
import com.tencent.mm.signin.WeChatSignIn;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue, so two
     * calls on one activity give two different started screens.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private LoginActivity tap(int id) {
        LoginActivity chooser = Robolectric.buildActivity(LoginActivity.class).setup().get();
        chooser.findViewById(id).performClick();
        return chooser;
    }

    @Test
    public void mineTabOfALoggedOutUserOpensTheChooserWhichOpensEachWay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_minetab).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));

        LoginActivity chooser = tap(R.id.b_login);
        assertEquals(NormalLoginActivity.class.getName(), next(chooser));
        assertTrue(chooser.isFinishing());

        assertEquals(RegisterActivity.class.getName(), next(tap(R.id.b_register)));
    }

    @Test
    public void qqAndWeChatSignInsLogInAtTheBackend() {
        int[] buttons = {R.id.b_qq, R.id.b_wechat};
        String[] toasts = {"qq登录成功", "微信登录成功"};
        String[] names = {"QQ", "微信"};
        // The arrays are read together by index: i = 0 is the QQ button, its success toast and the
        // nickname prefix, and i = 1 the same for WeChat.
        for (int i = 0; i < 2; i++) {
            // Cleared each round so the WeChat sign-in cannot pass on user data left by the QQ
            // one.
            UserStore.clearUserInfo(context);
            final LoginActivity chooser = tap(buttons[i]);
            // The chooser finishing marks the end of the sign-in; the checks after it read what
            // that sign-in stored.
            Backend.await("third-party login", () -> chooser.isFinishing());

            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX).isEmpty());
            assertTrue(UserStore.getNickName(context).startsWith(names[i]));
            assertEquals(PrefsUtils.getString(context, PrefsUtils.KEY_USER_ID),
                    NineteenApplication.getInstance().getLoginInfo().getUserid());
        }
    }

    @Test
    public void cancelledSignInLeavesTheUserLoggedOut() {
        // Set before the tap so the request this chooser sends is the one refused; the WeChat
        // cancel below works the same way.
        Tencent.cancelNextRequest();
        LoginActivity qq = tap(R.id.b_qq);
        Backend.await("qq refusal", () -> "qq登录失败".equals(ShadowToast.getTextOfLatestToast()));

        WeChatSignIn.cancelNextRequest();
        LoginActivity weChat = tap(R.id.b_wechat);
        Backend.await("wechat refusal", () -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(qq.isFinishing() || weChat.isFinishing());
        assertNull(NineteenApplication.getInstance().getLoginInfo());
    }
}
