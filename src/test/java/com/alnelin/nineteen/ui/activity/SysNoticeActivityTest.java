package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SysNoticeActivityTest {

    private static void awaitToast(final String text) {
        Backend.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static void register(final StubServer server, final String phone) {
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register_account_input)).setText(phone);
        activity.findViewById(R.id.captcha_input_image).performClick();
        Backend.await("sms code", () -> server.smsCode(phone) != null);
        ((EditText) activity.findViewById(R.id.login_captcha_input_image)).setText(server.smsCode(phone));
        ((EditText) activity.findViewById(R.id.register_password_input)).setText("secret1");
        activity.findViewById(R.id.register_button).performClick();
        Backend.await("registration", () -> activity.isFinishing());
    }

    @Test
    public void noticesLoadRefreshAndPageOnOnlyForALoggedInUser() {
        StubServer server = Backend.start();
        SysNoticeActivity loggedOut = Robolectric.buildActivity(SysNoticeActivity.class).setup().get();
        awaitToast("请先登录");
        assertEquals(0, loggedOut.noticeAdapter.getCount());

        register(server, "13899991601");
        final SysNoticeActivity activity = Robolectric.buildActivity(SysNoticeActivity.class).setup().get();
        Backend.await("notices", () -> activity.noticeAdapter.getCount() == 1);
        assertEquals("system", activity.noticeAdapter.getItem(0).getMsg_type());

        activity.onPullUpToRefresh(activity.listView);
        awaitToast("没有更多消息");
        assertEquals(1, activity.noticeAdapter.getCount());
        activity.listView.setRefreshing(false);
        Backend.await("refreshed", () -> !activity.listView.isRefreshing());
        assertEquals(1, activity.pageIndex);
        assertEquals(1, activity.noticeAdapter.getCount());
    }
}
