/*
 * Tests the home tab's follow feed. Logged out, it prompts for login and then shows the empty
 * state. With a follow, it shows that user's live room and photos and opens each of them. With
 * enough photos, it loads pages until the end. In most tests one fresh user posts or goes live,
 * then a second fresh user signs in and follows the first one. The feed is therefore seen by the
 * second user, who is the session at the time the main screen is built.
 */
package com.alnelin.nineteen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.activity.MainActivity;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FollowFeedFragmentTest {
    /**
     * Both fields are set by openFollows, which every test calls before using the helpers below.
     */
    private MainActivity main;
    private FollowFeedFragment follows;

    @Before
    public void startBackend() {
        Backend.start();
    }

    private FollowFeedFragment openFollows() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The follow feed is page index 2 of the home tab's pager.
        follows = Fixtures.page(main, 2, FollowFeedFragment.class);
        return follows;
    }

    private boolean showsNoData() {
        // Empty means the no-data notice is visible and the content layout is hidden.
        return follows.loadView.findViewById(R.id.notice_no_data).isShown() && follows.loginLayout.getVisibility() == View.GONE;
    }

    /**
     * Returns the first adapter position holding the given entity type, and fails if there is
     * none.
     */
    private int first(Class<?> type) {
        for (int i = 0; i < follows.adapter.getCount(); i++) {
            if (type.isInstance(follows.adapter.getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void loggedOutTabAsksToLogIn() {
        openFollows();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您还没登录,登录后才能操作", ((TextView) prompt.findViewById(R.id.dialog_title_tv)).getText().toString());

        prompt.findViewById(R.id.dialog_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prompt.isShowing());
        // Confirming the prompt starts the login screen, and the feed behind it still settles on
        // the empty state.
        Backend.await("empty follow feed", this::showsNoData);
    }

    @Test
    public void nothingFollowedShowsTheEmptyStateUntilARefreshFindsSomeone() throws Exception {
        Fixtures.newUser();
        Fixtures.postPhotos(1);
        // me is read before the second sign-in, because that sign-in replaces the stored user id.
        String followed = Fixtures.me();
        Fixtures.newUser();
        openFollows();
        Backend.await("empty follow feed", this::showsNoData);

        Fixtures.follow(followed);
        // Setting the refreshing state starts the reload that picks up the new follow.
        follows.refreshView.setRefreshing(true);
        // The content layout becomes visible only when there are rows. The no-data view is hidden
        // at the same point.
        Backend.await("followed photo", () -> follows.adapter != null && follows.loginLayout.getVisibility() == View.VISIBLE);
        assertEquals(followed, ((PhotoList) follows.adapter.getItem(0)).getUser_id());
        assertEquals(View.GONE, follows.loadView.getVisibility());
    }

    @Test
    public void mixedRowsOpenTheRoomAndThePhoto() throws Exception {
        Fixtures.newUser();
        Fixtures.postPhotos(1);
        Fixtures.startLive(false);
        String followed = Fixtures.me();
        Fixtures.newUser();
        Fixtures.follow(followed);
        openFollows();
        Backend.await("follow feed", () -> follows.adapter != null);
        // The followed user has one open live room and one photo, which gives two rows of
        // different types.
        assertEquals(2, follows.adapter.getCount());
        ListView list = follows.refreshView.getListView();

        int room = first(LiveModel.class);
        follows.adapter.getView(room, null, list).findViewById(R.id.iv_picture).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        // The room id passed to the player is the live owner's user id.
        assertEquals(((LiveModel) follows.adapter.getItem(room)).getUser_id(), play.getStringExtra("live.roomid"));

        int photo = first(PhotoList.class);
        follows.adapter.getView(photo, null, list).findViewById(R.id.iv_picture).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(((PhotoList) follows.adapter.getItem(photo)).getId()), detail.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheEnd() throws Exception {
        Fixtures.newUser();
        // With 13 photos, the first page holds 10 of them. Scrolling adds one page of 3, and 13
        // distinct ids show that no photo was repeated or lost between pages.
        Fixtures.postPhotos(13);
        String followed = Fixtures.me();
        Fixtures.newUser();
        Fixtures.follow(followed);
        openFollows();
        Backend.await("follow feed", () -> follows.adapter != null);
        assertEquals(10, follows.adapter.getCount());

        assertEquals(1, Fixtures.scrollToTheEnd(follows.refreshView.getListView()));
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < follows.adapter.getCount(); i++) {
            ids.add(((PhotoList) follows.adapter.getItem(i)).getId());
        }
        assertEquals(13, ids.size());
    }
}
