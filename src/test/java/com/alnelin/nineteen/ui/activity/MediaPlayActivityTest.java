/*
 * Tests the live room screen against the backend. A viewer picked from the live list joins and
 * chats, and the stream plays behind a cover with a guide shown only once. Ended lives show the
 * ended dialog, likes reach other viewers, and the viewer can follow the host. build and open
 * create the screen from an intent holding the room owner's id and an empty password.
 * newLiveAndViewer logs the viewer in last, so tests act as the viewer unless they sign in again.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.entity.JoinRoomInfo;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.service.LoginService;
import com.alnelin.nineteen.service.RoomApi;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.home.CoverSpeedFragment;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.ui.home.GuideFragment;
import com.alnelin.nineteen.ui.home.LiveListFragment;
import com.alnelin.nineteen.ui.home.LiveRoomFragmentTest;
import com.alnelin.nineteen.ui.view.PullRefreshView;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.PrefsUtils;

import it.sephiroth.android.library.widget.HListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }


    /**
     * Signs in through the login service's third-party path and waits until its callback reports,
     * whether or not it succeeded. The one-element array lets the lambda store the result, and
     * null means no report yet.
     */
    static void signInWithQq(String name) {
        final Boolean[] ok = new Boolean[1];
        new LoginService().loginWithThirdParty("qq", name, "token", name, NineteenApplication.getInstance(), success -> ok[0] = success);
        Backend.await("sign-in", () -> ok[0] != null);
    }

    /** A new user goes live, then the viewer 13800000002 logs in; returns the new user's name and id. */
    static String[] newLiveAndViewer() throws Exception {
        String name = Fixtures.newUser();
        Fixtures.startLive(false);
        String id = Fixtures.me();
        // The viewer logs in after the host goes live, so the session left after return is the
        // viewer's.
        PhotoSupport.login("13800000002");
        return new String[] {name, id};
    }

    /**
     * No lifecycle step runs here, so a test can stop after create and inspect the first fragments
     * before the stream starts.
     */
    static ActivityController<MediaPlayActivity> build(String roomUserId) {
        Intent intent = new Intent(NineteenApplication.getInstance(), MediaPlayActivity.class)
                .putExtra("live.roomid", roomUserId).putExtra("live.password", "");
        return Robolectric.buildActivity(MediaPlayActivity.class, intent);
    }

    static ActivityController<MediaPlayActivity> open(String roomUserId) {
        return build(roomUserId).setup();
    }

    private static boolean hasFragment(MediaPlayActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Messages are compared whole, so callers must pass a line exactly as the adapter holds it,
     * such as the own line starting with a colon below.
     */
    private static boolean hasChatLine(ListView chat, String msg) {
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            if (msg.equals(((ChatInfo) chat.getAdapter().getItem(i)).getMsg())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The adapter is read on each call, so repeated waits see viewers added since the last check.
     */
    private static boolean listsViewer(MediaPlayActivity activity, String userId) {
        ListAdapter avatars = ((HListView) activity.findViewById(R.id.avatar_list_view)).getAdapter();
        for (int i = 0; i < avatars.getCount(); i++) {
            if (userId.equals(((UserInfo) avatars.getItem(i)).getUser_id())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void viewerChosenFromTheLiveListSeesTheRoomAndChats() throws Exception {
        String host = newLiveAndViewer()[1];
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager2)).setCurrentItem(1);
        final ListView[] list = new ListView[1];
        // Searches the child fragments of every top-level fragment for the live list and keeps its
        // ListView in list[0]. It needs more than two entries before going on, and the loop below
        // skips entries that are not LiveModel.
        Backend.await("live list", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof LiveListFragment && c.getView() != null) {
                        list[0] = ((PullRefreshView) c.getView().findViewById(R.id.live_refreshview)).getListView();
                    }
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 2;
        });
        ListAdapter adapter = list[0].getAdapter();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof LiveModel && host.equals(((LiveModel) item).getUser_id())) {
                // getView builds the host's row directly, so its image can be clicked without
                // scrolling. If the host's live is not in the list, row stays null and the click
                // throws.
                row = adapter.getView(i, null, list[0]);
            }
        }
        row.findViewById(R.id.image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent the row started is replayed into a new controller, so the room gets exactly
        // the extras the list put in.
        ActivityController<MediaPlayActivity> controller = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup();
        MediaPlayActivity play = controller.get();

        ListView chat = (ListView) play.findViewById(R.id.chat_list_view);
        Backend.await("join notice and viewer list", () -> hasChatLine(chat, "进入了房间") && listsViewer(play, "100002"));
        final JoinRoomInfo[] now = new JoinRoomInfo[1];
        // A separate joinRoom call fetches the server's viewer count. The screen must show that
        // count followed by a space.
        new RoomApi().joinRoom(0, host, "", new ResultCallback() {
            public Object onHandleJSON(int cmd, String json) {
                return JsonUtils.fromJson(json, JoinRoomInfo.class);
            }

            public void onPostExecute(int cmd, Result result) {
                now[0] = (JoinRoomInfo) result.getData();
            }

            // Errors are ignored, so a failing request never fills now[0] and the wait below does
            // not succeed.
            public void onError(int cmd, Exception e) {
            }
        });
        Backend.await("the server's count", () -> now[0] != null);
        assertEquals(now[0].getViewer_now() + " ", ((TextView) play.findViewById(R.id.tv_viewer_count)).getText().toString());

        play.findViewById(R.id.btn_emoji).performClick();
        ((EditText) play.findViewById(R.id.edit_input)).setText("你好主播");
        play.findViewById(R.id.btn_send).performClick();
        Backend.await("own chat line back from the server", () -> hasChatLine(chat, ":你好主播"));
        // Sending must also empty the input box.
        assertEquals("", ((EditText) play.findViewById(R.id.edit_input)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void roomPlaysItsStreamBehindTheCoverAndTheGuideShowsOnce() {
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        // Only create runs first, so the cover fragment can be seen before the stream is started.
        ActivityController<MediaPlayActivity> controller = build("100001").create();
        MediaPlayActivity play = controller.get();
        play.getSupportFragmentManager().executePendingTransactions();
        assertTrue(hasFragment(play, CoverSpeedFragment.class));
        controller.start().postCreate(null).resume().visible();
        // coverFragment turns null once the stream is prepared; idling the looper then lets the
        // cover's removal and the guide's addition run.
        Backend.await("stream prepared", () -> play.coverFragment == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasFragment(play, CoverSpeedFragment.class));
        assertTrue(hasFragment(play, GuideFragment.class));
        // The guide flag is stored when the guide is shown, so the second room opened below must
        // not add a GuideFragment.
        assertTrue(PrefsUtils.getBoolean(play, "guide.beginner.status", false));
        assertTrue((play.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((play.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        ActivityController<MediaPlayActivity> again = open("100001");
        Backend.await("second room prepared", () -> again.get().coverFragment == null);
        assertFalse(hasFragment(again.get(), GuideFragment.class));
        again.pause().stop().destroy();

        View exit = play.findViewById(R.id.id_exit_living);
        long t = SystemClock.uptimeMillis();
        // A press alone must not finish the room; only the release after it does.
        exit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(play.isFinishing());
        exit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(play.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void endedLiveShowsTheEndedDialog() throws Exception {
        ActivityController<MediaPlayActivity> controller = open("100002");
        MediaPlayActivity ended = controller.get();
        Backend.await("ended dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("当前直播已结束", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(ended.isFinishing());
        controller.pause().stop().destroy();

        // Cleared so the ended dialog from the first room is not taken for the one awaited next.
        ShadowDialog.reset();
        String[] host = newLiveAndViewer();
        ActivityController<MediaPlayActivity> live = open(host[1]);
        Backend.await("watching", () -> live.get().coverFragment == null && listsViewer(live.get(), "100002"));
        // Signs in as the host so stopLive ends that host's live while the viewer's room stays
        // open.
        signInWithQq(host[0]);
        Fixtures.call("do", "stopLive");
        Backend.await("ended during the live", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("断播了", ShadowToast.getTextOfLatestToast());
        assertEquals("当前直播已结束", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString());
        live.pause().stop().destroy();
    }

    @Test
    public void aRoomAnswerWithoutItsLiveShowsTheEndedDialog() throws Exception {
        ActivityController<MediaPlayActivity> controller = open("100001");
        MediaPlayActivity play = controller.get();
        Backend.await("room", () -> play.roomInfo != null);
        // A real room reply is fetched and its "live" member removed. It is then sent through the
        // activity's own onHandleJSON and onPostExecute, the path a network reply takes, to check
        // that a reply without a live shows the ended dialog.
        JSONObject room = Fixtures.call("do", "userJoinRoom", "room_user_id", "100001", "live_password", "");
        room.remove("live");
        Result answer = new Result();
        answer.setData(play.onHandleJSON(0, room.toString()));
        play.onPostExecute(0, answer);
        assertEquals("当前直播已结束", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void likesFloatHeartsAndTheServerTotalReachesOtherViewers() throws Exception {
        String host = newLiveAndViewer()[1];
        ActivityController<MediaPlayActivity> first = open(host);
        ActivityController<MediaPlayActivity> second = open(host);
        MediaPlayActivity a = first.get(), b = second.get();
        Backend.await("both connected", () -> listsViewer(a, "100002") && listsViewer(b, "100002"));
        // b's like count starts at 0, so the later total of 3 can only come from a's clicks.
        assertEquals(0, b.liveChatFragment.getZanCount());
        // counted as they are added: the frames of the hearts' animations move the looper's clock, so a heart may fade before a check
        final int[] floated = new int[1];
        b.heartPanel.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                floated[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.live_button).performClick();
        }
        // Each click floats a heart in a's own panel at once and counts the like locally.
        assertEquals(3, a.heartPanel.getChildCount());
        assertEquals(3, a.liveChatFragment.getZanCount());
        // the likes go out after two seconds; the other viewer's total floats one heart per like, 200 ms apart
        PhotoSupport.await("hearts at the other viewer", () -> floated[0] >= 3);
        // Waiting for at least 3 and then checking for exactly 3 also catches an extra heart.
        assertEquals(3, floated[0]);
        assertEquals(3, b.liveChatFragment.getZanCount());
        first.pause().stop().destroy();
        second.pause().stop().destroy();
    }

    @Test
    public void viewerFollowsTheHostFromTheRoom() throws Exception {
        String host = newLiveAndViewer()[1];
        MediaPlayActivity room = open(host).get();
        View follow = room.findViewById(R.id.btn_follow);
        // Waits for roomInfo so the follow click has a loaded room to act on.
        Backend.await("room", () -> room.roomInfo != null);
        follow.performClick();
        // The follow button hides once following succeeds. The host's id must then appear, in
        // quotes, among the followed ids.
        Backend.await("followed", () -> follow.getVisibility() == View.GONE);
        assertTrue(LiveRoomFragmentTest.followedIds().contains("\"" + host + "\""));
    }
}
