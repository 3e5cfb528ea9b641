/*
 * Tests the share paths. These are every target in a live room's share dialog, a WeChat share of a
 * photo, a Weibo share from the end of a replay, and cancelled shares on each SDK. The share
 * templates come from the app config, so every path first waits until the config is stored.
 * tapAndAwaitToast runs one share from a dialog row and checks its toast and that the dialog
 * closed. The SDK classes' cancelNextRequest hooks set up the failure case for the single request
 * that follows.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;
import com.sina.weibo.share.WeiboSend;
import com.tencent.mm.share.WeChatSend;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        Backend.start();
        // Marks external storage as mounted for every test, so any share code that checks the
        // storage state finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The app's main screen once it has the share templates from the config. */
    private static MainActivity configured() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The summary key is the one waited on, because it is the last config key stored.
        Backend.await("config", () -> PrefsUtils.getString(main, "configer.shareroomsummary") != null);
        return main;
    }

    /** 小鹿's live room as a viewer sees it, with its share dialog opened from the toolbar button. */
    private static ActivityController<MediaPlayActivity> roomWithShareDialog() {
        // Signs in as the viewer 13800000002. The shares made in the room are later read back
        // under 13800000001.
        PhotoSupport.login("13800000002");
        configured();
        ActivityController<MediaPlayActivity> room = MediaPlayActivityTest.open("100001");
        Backend.await("room", () -> room.get().roomInfo != null);
        room.get().findViewById(R.id.btn_toolbar).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        return room;
    }

    private static void tapAndAwaitToast(Dialog dialog, int row, String toast) {
        // Counting toasts first means the wait ends on a new toast, even when an earlier toast had
        // the same text.
        int shown = ShadowToast.shownToastCount();
        dialog.findViewById(row).performClick();
        Backend.await(toast, () -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachWayOfTheRoomShareReportsToTheBackend() {
        // The backend's share list may already hold entries, so only entries past its current size
        // belong to this test.
        List<String> before = Backend.start().sharedTo("13800000001");
        ActivityController<MediaPlayActivity> room = roomWithShareDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int row : new int[] {R.id.ll_qq, R.id.ll_qqzone, R.id.ll_wechat, R.id.ll_wechat_friends}) {
            tapAndAwaitToast(dialog, row, "分享成功");
        }
        // Waits until exactly four entries have arrived, then copies those four. Sorting removes
        // any dependence on the order the callbacks came in, and the expected names are listed in
        // sorted order.
        Backend.await("share callbacks", () -> Backend.start().sharedTo("13800000001").size() == before.size() + 4);
        List<String> added = new ArrayList<>(Backend.start().sharedTo("13800000001").subList(before.size(), before.size() + 4));
        Collections.sort(added);
        assertEquals(Arrays.asList("qq", "qzone", "wechat", "wechat_moments"), added);
        // The room activity is taken through its remaining lifecycle so it does not stay open
        // after the test.
        room.pause().stop().destroy();
    }

    /** The share dialog of photo 1, opened from its detail screen. */
    private static Dialog photoShareDialog() {
        MainActivity main = configured();
        // Opens photo 1 of user 100001 through the main screen's recorded intent.
        NewDetailActivity.start(main, "1", "100001");
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // photoAdapter is set only once the photo has loaded, so the share button is pressed after
        // that point.
        Backend.await("photo", () -> detail.photoAdapter != null);
        detail.findViewById(R.id.share_button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void photoShareToWeChatSucceeds() {
        tapAndAwaitToast(photoShareDialog(), R.id.ll_wechat, "分享成功");
    }

    @Test
    public void replayEndSharesToWeiboThroughItsScreen() {
        MainActivity main = configured();
        ReplayOverActivity.start(main, "100001", "10001", 27, 46, "小鹿", "http://www.liveshow.example/img/h1.png", "2");
        ReplayOverActivity end = Robolectric.buildActivity(ReplayOverActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        end.findViewById(R.id.weibo).performClick();
        Intent weibo = shadowOf(end).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
        // The share URL carries the room id 10001 that was passed to start, not the owner id.
        assertTrue(weibo.getStringExtra("url").contains("room_id=10001"));

        WBShareActivity share = Robolectric.buildActivity(WBShareActivity.class, weibo).setup().get();
        // The Weibo screen finishes once the post has been answered. Its toast is checked after
        // that.
        Backend.await("posted", () -> share.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSharesShowFailure() {
        Dialog dialog = photoShareDialog();
        // Each cancel hook is set just before the tap it applies to, since it affects only the
        // next request.
        Tencent.cancelNextRequest();
        tapAndAwaitToast(dialog, R.id.ll_qq, "分享失败");
        WeChatSend.cancelNextRequest();
        tapAndAwaitToast(dialog, R.id.ll_wechat_friends, "分享失败");

        WeiboSend.cancelNextRequest();
        // Built without an intent, the Weibo screen still finishes after the cancelled request and
        // reports failure.
        WBShareActivity weibo = Robolectric.buildActivity(WBShareActivity.class).setup().get();
        Backend.await("cancelled", () -> weibo.isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
