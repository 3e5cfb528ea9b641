/*
 * Robolectric tests of the live tab, page 1 of MainActivity's pager, and through it the follow tab
 * on page 2 and a host's profile. Adapter rows are either LiveModel rooms or MinePlayBackModel
 * replays, and first() finds the first row of a type so that tests don't depend on row order. Data
 * is put on the Backend server through Fixtures calls before a list opens. failNext queues refused
 * replies to test the no-data state and the tap that retries.
 */
package com.alnelin.nineteen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.ui.activity.MainActivity;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.MediaReplayActivity;
import com.alnelin.nineteen.ui.activity.MineActivity;
import com.alnelin.nineteen.ui.activity.PassWdRoomCheckActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest {
    /**
     * Set by openList or directly in a test, and read by the later steps of that test.
     */
    private MainActivity main;
    private LiveListFragment live;

    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * Builds MainActivity, takes pager page 1 as the LiveListFragment and waits for its first
     * adapter before returning the inner list.
     */
    private ListView openList() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        live = Fixtures.page(main, 1, LiveListFragment.class);
        Backend.await("live list", () -> live.adapter != null);
        return live.refreshView.getListView();
    }

    /**
     * Scans rows in adapter order and returns the first index whose item is an instance of type;
     * when none matches, it throws an AssertionError that names the type.
     */
    private int first(Class<?> type) {
        for (int i = 0; i < live.adapter.getCount(); i++) {
            if (type.isInstance(live.adapter.getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void roomAndReplayRowsOpenTheirPlayers() throws Exception {
        Fixtures.newUser();
        Fixtures.startLive(false);
        Fixtures.startLive(false);
        // the replay is watched once and liked three times
        JSONArray videos = Fixtures.call("do", "userVideos", "user_id", Fixtures.me()).getJSONArray("mixedList");
        String replayId = null;
        // Keeps the id of the last entry whose __format is live_record; if there is none, replayId
        // stays null and the calls below send null.
        for (int i = 0; i < videos.length(); i++) {
            if ("live_record".equals(videos.getJSONObject(i).getString("__format"))) {
                replayId = String.valueOf(videos.getJSONObject(i).getInt("id"));
            }
        }
        Fixtures.call("do", "playBackRoom", "video_id", replayId);
        Fixtures.call("do", "playBackZan", "video_id", replayId, "zan_num", "3");
        ListView list = openList();

        int room = first(LiveModel.class);
        // The room row's image click must start MediaPlayActivity with the room's user id as
        // live.roomid.
        live.adapter.getView(room, null, list).findViewById(R.id.image).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(((LiveModel) live.adapter.getItem(room)).getUser_id(), play.getStringExtra("live.roomid"));

        // Every page is loaded before first() looks for the replay row.
        Fixtures.scrollToTheEnd(list);
        int replay = first(MinePlayBackModel.class);
        assertEquals(replayId, String.valueOf(((MinePlayBackModel) live.adapter.getItem(replay)).getId()));
        View row = live.adapter.getView(replay, null, list);
        // The row's like count must show the three likes sent above.
        assertEquals("3", ((TextView) row.findViewById(R.id.nice)).getText().toString());
        row.findViewById(R.id.image).performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaReplayActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(String.valueOf(((MinePlayBackModel) live.adapter.getItem(replay)).getId()), watch.getStringExtra("Videoid"));
    }

    @Test
    public void loadMoreAppendsTheNextPageStopsAtTheEndAndRefreshStartsOver() throws Exception {
        Fixtures.newUser();
        // Eleven lives fill the first page of ten and leave one row for the next page.
        for (int i = 0; i < 11; i++) {
            Fixtures.startLive(false);
        }
        final ListView list = openList();
        assertEquals(10, live.adapter.getCount());
        Object firstRow = live.adapter.getItem(0);

        assertTrue(Fixtures.scrollToTheEnd(list) >= 1);
        assertTrue(live.adapter.getCount() > 10);
        // Row 0 must still be the same item after load-more, so pages are appended rather than
        // replacing the list.
        assertEquals(firstRow, live.adapter.getItem(0));

        // Back at the top before refreshing; the wait ends once the first visible position is
        // among the header rows.
        list.setSelection(0);
        Backend.await("top", () -> list.getFirstVisiblePosition() < list.getHeaderViewsCount());
        live.refreshView.setRefreshing(true);
        // Refresh must cut the list back to ten rows, and moreToLoad must be true again, so the
        // end-of-list state is reset as well.
        Backend.await("first page again", () -> live.adapter.getCount() == 10);
        assertTrue(Fixtures.moreToLoad(list));
    }

    @Test
    public void refusedFirstPagesOfTheLiveListAndTheFollowFeedShowNoDataUntilATap() throws Exception {
        Fixtures.newUser();
        // One user goes live and a second user follows them, so both tabs have data once the
        // refusals are used up.
        Fixtures.startLive(false);
        String followed = Fixtures.me();
        Fixtures.newUser();
        Fixtures.follow(followed);
        // Each list's next request is refused with a message.
        Backend.start().failNext("liveList", 1, "服务器繁忙");
        Backend.start().failNext("attentionList", 1, "服务器繁忙");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        live = Fixtures.page(main, 1, LiveListFragment.class);
        Backend.await("refused live list", () -> live.loadView.findViewById(R.id.notice_no_data).isShown());
        // While refused, the content is hidden and only the no-data notice shows; a tap on
        // loadView reloads and swaps them back.
        assertEquals(View.GONE, live.contentLayout.getVisibility());
        live.loadView.performClick();
        Backend.await("live list", () -> live.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.loadView.getVisibility());

        // Opening page 2 sends the follow feed request, which meets its own queued refusal; that
        // tab's content sits in loginLayout.
        final FollowFeedFragment follows = Fixtures.page(main, 2, FollowFeedFragment.class);
        Backend.await("refused follow feed", () -> follows.loadView.findViewById(R.id.notice_no_data).isShown());
        assertEquals(View.GONE, follows.loginLayout.getVisibility());
        follows.loadView.performClick();
        Backend.await("follow feed", () -> follows.loginLayout.getVisibility() == View.VISIBLE);
        assertEquals(followed, ((LiveModel) follows.adapter.getItem(0)).getUser_id());
    }

    @Test
    public void aLockedLiveIsLeftOutOfTheLiveTabAndShownLockedOnItsHostsProfile() throws Exception {
        Fixtures.newUser();
        // true starts the live locked.
        Fixtures.startLive(true);
        String host = Fixtures.me();
        Fixtures.newUser();
        ListView list = openList();
        Fixtures.scrollToTheEnd(list);
        // After every page is loaded, no room row may belong to the host.
        for (int i = 0; i < live.adapter.getCount(); i++) {
            Object item = live.adapter.getItem(i);
            assertFalse(item instanceof LiveModel && host.equals(((LiveModel) item).getUser_id()));
        }

        MineActivity profile = MineFragmentTest.profile(host);
        final MineFragment fragment = MineFragmentTest.fragment(profile);
        // On the host's profile the locked live is the only row, flagged with is_live_password 1
        // and drawn with the lock cover.
        Backend.await("host's live", () -> fragment.adapter.getCount() == 1);
        ListView rows = fragment.mineView.getRefreshListView().getListView();
        // performItemClick takes a list position, which counts header rows, so the header count
        // plus 0 is adapter row 0; a locked room must open PassWdRoomCheckActivity.
        int row = rows.getHeaderViewsCount();
        assertEquals(1, ((LiveModel) fragment.adapter.getItem(0)).getIs_live_password());
        assertEquals(View.VISIBLE, fragment.adapter.getView(0, null, rows).findViewById(R.id.vCoverLock).getVisibility());
        rows.performItemClick(null, row, 0);
        assertEquals(PassWdRoomCheckActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
