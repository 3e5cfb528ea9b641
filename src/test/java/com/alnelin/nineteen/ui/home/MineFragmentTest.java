/*
 * Robolectric tests of the profile fragment that MineActivity and MainActivity host, run against
 * the Backend started before each test, with users, photos and lives created through Fixtures. The
 * helpers build MineActivity for a userId extra, fetch its fragment by tag once its user has
 * loaded, read TextViews, advance the main looper and answer the latest confirm dialog. Each test
 * then drives real views such as tabs, list rows, long presses and pull-to-refresh, and checks the
 * fragment's own fields (photoList, mixedList, adapter), the started intents, toasts and dialogs.
 * Waits go through Backend.await with a label and a condition, so steps that must repeat while
 * waiting are placed inside the condition.
 */
package com.alnelin.nineteen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.FansAndFollowActivity;
import com.alnelin.nineteen.ui.activity.MainActivity;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.MediaReplayActivity;
import com.alnelin.nineteen.ui.activity.MineActivity;
import com.alnelin.nineteen.ui.activity.MineSetting;
import com.alnelin.nineteen.ui.activity.MyMessageActivity;
import com.alnelin.nineteen.ui.activity.PreviewIconActivity;
import com.alnelin.nineteen.ui.view.MinePhotoItemView;
import com.alnelin.nineteen.util.CollectUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test; the failed-page test calls Backend.start again only to get the
        // handle it needs for failNext.
        Backend.start();
    }

    static MineActivity profile(String userId) {
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // exists once this returns; tests pass Fixtures.me() for their own profile or another id
        // for someone else's.
        return Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("userId", userId)).setup().get();
    }

    static MineFragment fragment(MineActivity activity) {
        final MineFragment fragment = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("NewMineFragment");
        // The test treats a filled user field as the profile having loaded, so callers can read
        // header texts straight away.
        Backend.await("profile", () -> fragment.user != null);
        return fragment;
    }

    private static String text(View root, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle(int millis) {
        // Runs every task posted to the main thread that falls due within this time, such as
        // animation frames and delayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void confirm(String title) {
        // Relies on the prompt being the latest dialog shown, so no other dialog may open between
        // the long press and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.dialog_title_tv));
        dialog.findViewById(R.id.dialog_sure).performClick();
    }

    @Test
    public void ownProfileShowsTheHeaderPagesPhotosRefreshesAndDeletesAPhotoOnLongPress() throws Exception {
        // newUser returns the new user's nickname, which the header must then show; 16 photos are
        // more than the first page holds.
        String name = Fixtures.newUser();
        Fixtures.postPhotos(16);
        final MineFragment fragment = fragment(profile(Fixtures.me()));
        View head = fragment.mineView.getHeadView();
        assertEquals(name, text(head, R.id.txt_nick));
        assertEquals("0", text(head, R.id.fans));
        assertEquals("0", text(head, R.id.collect));
        assertEquals("账户余额¥0.0", text(head, R.id.txt_cost));
        // The follow button is hidden on one's own profile; the follow test expects it to be
        // visible on another user's.
        assertEquals(View.GONE, head.findViewById(R.id.img_follow).getVisibility());

        // the first page is in before the tab is tapped
        Backend.await("photos", () -> fragment.photoList != null);
        // Switches the list from the live records to the photo rows.
        head.findViewById(R.id.mine_photo).performClick();
        final ListView list = fragment.mineView.getRefreshListView().getListView();
        // the tab shows the photos once its no-data animation ends
        Backend.await("first page", () -> {
            // Each check of the condition also moves the clock on by 50 ms, so the animation can
            // finish while the test waits.
            idle(50);
            return fragment.adapter.getCount() == 5;
        });
        Backend.await("next page", () -> {
            // Selecting the last row on each check keeps the list at its end, so the fragment
            // keeps asking for further pages until photoNoMore is set.
            list.setSelection(list.getCount() - 1);
            return fragment.photoList.size() == 16 && fragment.photoNoMore;
        });
        // The adapter counts rows, not photos: the 16 photos end up as 6 rows.
        assertEquals(6, fragment.adapter.getCount());

        // Remembers the head photo, which the long press on the first photo of row 0 then deletes
        // once the dialog is confirmed.
        int newest = fragment.photoList.get(0).getId();
        MinePhotoItemView row = (MinePhotoItemView) fragment.adapter.getView(0, null, list);
        row.getPhotoOne().performLongClick();
        confirm("是否删除照片");
        Backend.await("deleted", () -> fragment.photoList.size() == 15);
        assertTrue(fragment.photoList.get(0).getId() != newest);

        // setRefreshing starts a refresh at once, and false puts the header in place without
        // animating; the photo just uploaded must then come back at the head of the list.
        int posted = Fixtures.call("do", "uploadPhoto", "img", "http://www.liveshow.example/img/p2.png", "text", "新的").getInt("id");
        fragment.mineView.getRefreshListView().setRefreshing(false);
        Backend.await("refreshed", () -> fragment.photoList.get(0).getId() == posted);
        // The deleted photo must not come back after the reload, which shows the delete reached
        // the backend and not only the local list.
        for (PhotoList photo : fragment.photoList) {
            assertTrue(photo.getId() != newest);
        }
    }

    @Test
    public void ownLiveAndReplayOpenAndTheReplayIsDeletedOnLongPress() throws Exception {
        Fixtures.newUser();
        Fixtures.startLive(false);
        Fixtures.startLive(false);
        MineActivity activity = profile(Fixtures.me());
        final MineFragment fragment = fragment(activity);
        // After two startLive calls the list must hold two rows, which the steps below treat as
        // the live first and the replay second.
        Backend.await("live and replay", () -> fragment.adapter.getCount() == 2);
        ListView list = fragment.mineView.getRefreshListView().getListView();
        // ListView positions count the header views too, so the first data row sits at
        // getHeaderViewsCount() and the replay right after it.
        int live = list.getHeaderViewsCount(), replay = live + 1;
        list.setSelection(live);
        // Gives the selection and layout time to settle so that both rows have child views to
        // click.
        idle(500);

        // getChildAt takes an index among the children on screen, so the adapter position is
        // shifted by the first visible position.
        list.performItemClick(list.getChildAt(live - list.getFirstVisiblePosition()), live, 0);
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity started.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Fixtures.me(), play.getStringExtra("live.roomid"));
        list.performItemClick(list.getChildAt(replay - list.getFirstVisiblePosition()), replay, 0);
        assertEquals(MediaReplayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(live - list.getFirstVisiblePosition()), live, 0);
        // A long press on the live row must open no dialog; Robolectric resets the latest dialog
        // between tests, so it is still null here.
        assertNull(ShadowDialog.getLatestDialog());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(replay - list.getFirstVisiblePosition()), replay, 0);
        confirm("是否删除这条记录");
        Backend.await("replay deleted", () -> fragment.mixedList.size() == 1);
        assertTrue(fragment.mixedList.get(0) instanceof com.alnelin.nineteen.entity.LiveModel);
        fragment.mineView.getRefreshListView().setRefreshing(false);
        // Lets the refresh run; the replay must stay deleted after the list has been reloaded.
        idle(500);
        Backend.await("refreshed", () -> !fragment.mineView.getRefreshListView().isRefreshing());
        assertEquals(1, fragment.mixedList.size());
    }

    @Test
    public void aFailedFirstLivePageIsFilledByTheNextLoadWhenTheLiveTabIsShownAgain() throws Exception {
        Fixtures.newUser();
        Fixtures.startLive(false);
        Fixtures.startLive(false);
        // Makes the next userVideos request fail, so the first live page comes back empty and the
        // no-data view shows although two records exist.
        Backend.start().failNext("userVideos", 0, null);
        final MineFragment fragment = fragment(profile(Fixtures.me()));
        final View noData = fragment.mineView.getNoDataView();
        Backend.await("the failed live page", () -> noData.getVisibility() == View.VISIBLE);

        View head = fragment.mineView.getHeadView();
        // Leaving the live tab and returning to it must load the live page again.
        head.findViewById(R.id.mine_photo).performClick();
        head.findViewById(R.id.tag_vedio).performClick();
        final ListView list = fragment.mineView.getRefreshListView().getListView();
        Backend.await("live and replay", () -> {
            // Each check scrolls to the end and advances the clock; the test passes once both rows
            // are shown and the no-data view is hidden.
            list.setSelection(list.getCount() - 1);
            idle(50);
            return fragment.adapter.getCount() == 2 && noData.getVisibility() == View.GONE;
        });
    }

    @Test
    public void followAndUnfollowFromTheProfileHeaderAndTheFollowList() throws Exception {
        Fixtures.newUser();
        // star keeps the first user's id; after the second newUser, Fixtures.me() gives the second
        // user, who views star's profile and follows star.
        String star = Fixtures.me();
        Fixtures.newUser();
        MineActivity activity = profile(star);
        MineFragment fragment = fragment(activity);
        View follow = fragment.mineView.getHeadView().findViewById(R.id.img_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Backend.await("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the follow must also be recorded locally through CollectUtils.
        assertTrue(CollectUtils.isCollected(activity, star));

        fragment.mineView.getHeadView().findViewById(R.id.imgbtn_avatar).performClick();
        Intent avatar = shadowOf(activity).getNextStartedActivity();
        assertEquals(fragment.user.getUser().getHead(), avatar.getStringExtra("url"));
        // The preview must not finish straight away when it is given the avatar's url.
        assertFalse(Robolectric.buildActivity(PreviewIconActivity.class, avatar).setup().get().isFinishing());
        fragment.mineView.getHeadView().findViewById(R.id.fans_group).performClick();
        Intent fans = shadowOf(activity).getNextStartedActivity();
        // The fans page is opened with kind 3, and star's list must then hold one row, the
        // follower.
        assertEquals(3, fans.getIntExtra("kind", -1));
        FansAndFollowActivity fansList = Robolectric.buildActivity(FansAndFollowActivity.class, fans).setup().get();
        final ListView rows = (ListView) fansList.findViewById(R.id.list_view);
        Backend.await("fans", () -> rows.getAdapter().getCount() == 1);

        FansAndFollowActivity follows = Robolectric.buildActivity(FansAndFollowActivity.class,
                new Intent().putExtra("userId", Fixtures.me()).putExtra("kind", 0)).setup().get();
        final ListView followed = (ListView) follows.findViewById(R.id.list_view);
        Backend.await("follows", () -> followed.getAdapter().getCount() == 1);
        // Clicking the follow button of that row unfollows star, which must also clear the local
        // record.
        followed.getAdapter().getView(0, null, followed).findViewById(R.id.follow).performClick();
        Backend.await("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CollectUtils.isCollected(activity, star));

        // Building the activity again from the same intent loads the list afresh, which now has no
        // fans and shows its empty view.
        fansList = Robolectric.buildActivity(FansAndFollowActivity.class, fans).setup().get();
        final View empty = fansList.findViewById(R.id.empty_view_fans);
        Backend.await("no fans", () -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void mineTabShowsTheOwnProfileAndOpensMessagesAndSettings() throws Exception {
        String name = Fixtures.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_minetab).performClick();
        // Gives the tab switch time to commit the fragment before the fragment manager is
        // searched.
        idle(100);
        MineFragment fragment = null;
        // Keeps the last MineFragment found; if there is none, fragment stays null and isVisible
        // throws, which fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                fragment = (MineFragment) f;
            }
        }
        assertTrue(fragment.isVisible());
        // The lambdas below need an effectively final variable, and fragment is reassigned inside
        // the loop.
        final MineFragment mine = fragment;
        Backend.await("own profile", () -> mine.user != null);
        assertEquals(name, text(mine.mineView.getHeadView(), R.id.txt_nick));

        mine.getView().findViewById(R.id.imgbtn_message).performClick();
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), messages.getComponent().getClassName());
        // The message screen receives the user's msg_num as its syscount extra.
        assertEquals(mine.user.getMsg_num(), messages.getIntExtra("syscount", -1));
        mine.getView().findViewById(R.id.txt_title).performClick();
        assertEquals(MineSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
