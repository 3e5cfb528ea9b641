/*
 * Tests the system notice list. A logged-out user gets only a prompt and an empty list. A newly
 * registered user sees a single notice of type "system". Pulling up for more finds nothing and
 * leaves that one item. A refresh keeps the page index at 1 and the list at one item.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.stubserver.StubServer;
import com.alnelin.nineteen.ui.home.Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SysNoticeActivityTest {

    private static void awaitToast(final String text) {
        Backend.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // The toast record is cleared so a later wait cannot be satisfied by this toast.
        ShadowToast.reset();
    }

    @Test
    public void noticesLoadRefreshAndPageOnOnlyForALoggedInUser() {
        StubServer server = Backend.start();
        SysNoticeActivity loggedOut = Robolectric.buildActivity(SysNoticeActivity.class).setup().get();
        awaitToast("请先登录");
        // With no user logged in, nothing is loaded and the toast asks the user to log in.
        assertEquals(0, loggedOut.noticeAdapter.getCount());

        Fixtures.register("13899991601", "secret1");
        final SysNoticeActivity activity = Robolectric.buildActivity(SysNoticeActivity.class).setup().get();
        Backend.await("notices", () -> activity.noticeAdapter.getCount() == 1);
        assertEquals("system", activity.noticeAdapter.getItem(0).getMsg_type());

        // With one notice there is no second page, so the reply is the no-more toast and the count
        // stays 1.
        activity.onPullUpToRefresh(activity.listView);
        awaitToast("没有更多消息");
        assertEquals(1, activity.noticeAdapter.getCount());
        // After the refresh ends, the page index is back at 1 and the single notice is not
        // duplicated.
        activity.listView.setRefreshing(false);
        Backend.await("refreshed", () -> !activity.listView.isRefreshing());
        assertEquals(1, activity.pageIndex);
        assertEquals(1, activity.noticeAdapter.getCount());
    }
}
