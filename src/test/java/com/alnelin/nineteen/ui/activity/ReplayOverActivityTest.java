/*
 * Tests the screen shown when a replay ends. Each test signs in a fresh user, waits for the app
 * config to reach the preferences, and lets the main screen record a launch of the end screen. The
 * end screen is then built from that recorded intent. The tests check that the passed counts are
 * shown, that the cover loads, that follow and unfollow change the stub backend's follow list,
 * that a share gets an answer, and that both the home button and the back key return to the main
 * screen.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.ui.home.LiveRoomFragmentTest;
import com.alnelin.nineteen.util.PrefsUtils;

import java.time.Duration;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReplayOverActivityTest {

    @Before
    public void setUp() {
        // Every screen here calls the stub backend while it is being set up, so the backend has to
        // be running before any activity is built.
        Backend.start();
    }

    /** The screen at the end of 小鹿's replay, opened the way the replay screen opens it, after the app has its config. */
    private ReplayOverActivity open() {
        Fixtures.newUser();
        // The main screen acts as the launching context, and building it is also what starts the
        // config download.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the config is stored key by key off the main thread; the share summary comes after the link and title
        Backend.await("config", () -> PrefsUtils.getString(main, "configer.shareroomsummary") != null);
        // The arguments are the owner id 100001, the room id 10001, the counts 27 and 46, the
        // nickname, the cover URL and "2". The helper never launches the end screen directly; the
        // main screen records an intent for it.
        ReplayOverActivity.start(main, "100001", "10001", 27, 46, "小鹿", "http://www.liveshow.example/img/h1.png", "2");
        // Building from the recorded intent gives the screen exactly the extras that start put in.
        return Robolectric.buildActivity(ReplayOverActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void followAndUnfollowReachTheServer() throws Exception {
        ReplayOverActivity end = open();
        // The two counts that went into start appear unchanged as the text of these two views.
        assertEquals("27", ((TextView) end.findViewById(R.id.person)).getText().toString());
        assertEquals("46", ((TextView) end.findViewById(R.id.like_person)).getText().toString());
        Backend.await("cover", () -> {
            // the image loader hands its results over in timed batches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((ImageView) end.findViewById(R.id.cover)).getDrawable() != null;
        });

        Button follow = end.findViewById(R.id.follow);
        // The first click follows 100001. The button text changes only once the server has
        // answered, so the backend list is checked only after that wait.
        follow.performClick();
        Backend.await("followed", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(LiveRoomFragmentTest.followedIds().contains("100001"));

        // The same button toggles back, and unfollowing also shows a toast.
        follow.performClick();
        Backend.await("unfollowed", () -> "关注TA".equals(follow.getText().toString()));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LiveRoomFragmentTest.followedIds().contains("100001"));
    }

    @Test
    public void shareReachesTheShareCodeAndLeavingGoesHome() {
        ReplayOverActivity end = open();
        end.findViewById(R.id.wechat_moments).performClick();
        // The result depends on the share code, so either toast counts as an answer. The test only
        // proves that the click produced a reply.
        Backend.await("share answered", () -> Set.of("分享成功", "分享失败").contains(ShadowToast.getTextOfLatestToast()));

        end.findViewById(R.id.gohome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        assertTrue(end.isFinishing());

        // The first screen is already finishing, so a new one is built from the same intent to
        // test the back key separately.
        ReplayOverActivity back = Robolectric.buildActivity(ReplayOverActivity.class, end.getIntent()).setup().get();
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
