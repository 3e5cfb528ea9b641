/*
 * Robolectric tests of the replay screen, MediaReplayActivity, and its LiveRoomFragment. They
 * cover opening a replay from the live list, playback time and seeking, the chat log shown by
 * second, following the host, batched likes, sent messages and the viewer avatar strip. open and
 * start build the screen and wait until the 1,800,000 ms length (shown as 30:00) and the log have
 * loaded. play then advances the main looper in 250 ms steps, which serves as the player's clock.
 * The last test hands MessageListCallback a hand-made response to check how log lines are parsed.
 */
package com.alnelin.nineteen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.ui.activity.MainActivity;
import com.alnelin.nineteen.ui.activity.MediaReplayActivity;
import com.alnelin.nineteen.ui.activity.ReplayOverActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import it.sephiroth.android.library.widget.HListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The ids the signed-in user follows, as the backend has them. */
    public static String followedIds() throws Exception {
        return Fixtures.call("do", "getMyCollectUserId").getJSONArray("useridArr").toString();
    }

    /**
     * startReplay is called from a plain Activity so that the intent it builds can be taken from
     * the shadow and started by start().
     */
    static MediaReplayActivity open(String videoId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MediaReplayActivity.startReplay(from, "", videoId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent);
    }

    /**
     * Opens the replay screen and waits until the video has its length and the chat log has arrived. The pager
     * makes the room page on the first layout, which on a device comes long before the reply to the request
     * onStart sends; the host lays it out only when asked, so it is made visible before it starts.
     */
    static MediaReplayActivity start(Intent intent) {
        ActivityController<MediaReplayActivity> screen = Robolectric.buildActivity(MediaReplayActivity.class, intent);
        MediaReplayActivity replay = screen.create().visible().start().postCreate(null).resume().get();
        LiveRoomFragment room = room(replay);
        // The length must be 1,800,000 ms, and timeKeys must hold second 8, the latest log second
        // these tests wait for.
        Backend.await("video and log", () -> room.seekBar.getMax() == 1800000 && room.timeKeys.contains(8));
        return replay;
    }

    static LiveRoomFragment room(MediaReplayActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveRoomFragment) {
                return (LiveRoomFragment) f;
            }
        }
        throw new AssertionError("no room fragment");
    }

    /** The player's clock is the looper's: advance it, then let the app's 50 ms timer report the position. */
    static void play(int ms, SeekBar seek) {
        // Each 250 ms step waits until the bar is at least 250 ms further on, and ms rounds up to
        // whole steps: 1000 gives four steps, 2500 gives ten, and 300 gives two.
        for (int t = 0; t < ms; t += 250) {
            int before = seek.getProgress();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Backend.await("progress", () -> seek.getProgress() >= before + 250);
        }
    }

    /** A drag of the seek bar to the given position. */
    static void seek(LiveRoomFragment room, int ms) {
        // Calls the fragment's own listener methods around setProgress in the order a user drag
        // produces, so the fragment acts on the new position when tracking stops.
        room.onStartTrackingTouch(room.seekBar);
        room.seekBar.setProgress(ms);
        room.onStopTrackingTouch(room.seekBar);
    }

    /**
     * Collects getMsg of every chat row in adapter order; the tests expect log lines as ":"
     * followed by the text.
     */
    static List<String> chat(LiveRoomFragment room) {
        List<String> lines = new ArrayList<>();
        ListAdapter adapter = room.chatList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add(((ChatInfo) adapter.getItem(i)).getMsg());
        }
        return lines;
    }

    @Test
    public void replayChosenInTheLiveListPlaysItsLogAndEndsOnTheOverScreen() throws Exception {
        Fixtures.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveListFragment live = Fixtures.page(main, 1, LiveListFragment.class);
        Backend.await("live list", () -> live.adapter != null);
        ListView list = live.refreshView.getListView();
        Fixtures.scrollToTheEnd(list);
        View row = null;
        // Looks for the replay with id 1 after all pages have loaded; if it is missing, row stays
        // null and the click throws.
        for (int i = 0; i < live.adapter.getCount(); i++) {
            Object item = live.adapter.getItem(i);
            if (item instanceof MinePlayBackModel && ((MinePlayBackModel) item).getId() == 1) {
                row = live.adapter.getView(i, null, list);
            }
        }
        row.findViewById(R.id.image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaReplayActivity.class.getName(), intent.getComponent().getClassName());

        MediaReplayActivity replay = start(intent);
        LiveRoomFragment room = room(replay);
        // After 2.5 s only the first log line is shown; after 8.5 s in total, all three are.
        play(2500, room.seekBar);
        assertEquals(List.of(":大家好"), chat(room));
        play(6000, room.seekBar);
        assertEquals(List.of(":大家好", ":主播唱得真好听", ":再来一首"), chat(room));

        // Seeking to one second before the 1,800,000 ms end and idling for two seconds lets
        // playback finish, which must start ReplayOverActivity.
        seek(room, 1799000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent over = shadowOf(replay).getNextStartedActivity();
        assertEquals(ReplayOverActivity.class.getName(), over.getComponent().getClassName());
        ReplayOverActivity end = Robolectric.buildActivity(ReplayOverActivity.class, over).setup().get();
        Button follow = end.findViewById(R.id.follow);
        follow.performClick();
        Backend.await("followed", () -> "已关注".equals(follow.getText().toString()));
        // The check looks for 100002 anywhere in the array text.
        assertTrue(followedIds().contains("100002"));
    }

    @Test
    public void viewerFollowsTheReplaysHost() throws Exception {
        Fixtures.newUser();
        LiveRoomFragment room = room(open("1"));
        // The follow button hides itself once the follow succeeds; the host's id must then be a
        // quoted element of the array.
        room.followButton.performClick();
        Backend.await("followed", () -> room.followButton.getVisibility() == View.GONE);
        assertTrue(followedIds().contains("\"" + room.replayInfo.getUser().getUser_id() + "\""));
    }

    @Test
    public void playControlSeekAndTimeDisplay() {
        MediaReplayActivity replay = open("2");
        LiveRoomFragment room = room(replay);
        VideoPlayerFragment player = null;
        // Keeps the last VideoPlayerFragment among the fragments; if there is none, player stays
        // null.
        for (Fragment f : replay.getSupportFragmentManager().getFragments()) {
            player = f instanceof VideoPlayerFragment ? (VideoPlayerFragment) f : player;
        }
        TextView time = replay.findViewById(R.id.textView_time);
        assertEquals("30:00", ((TextView) replay.findViewById(R.id.textView_total_time)).getText().toString());
        play(1000, room.seekBar);
        assertEquals("00:01", time.getText().toString());

        CheckBox toggle = replay.findViewById(R.id.checkBox_status);
        // The first tap pauses, so five idle seconds must not move the position; the second tap
        // resumes, and play checks that progress moves again.
        toggle.performClick();
        int at = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(at, player.getCurrentPosition());
        toggle.performClick();
        play(500, room.seekBar);

        // The player jumps to 65,000 ms at once and the clock shows 01:05; idling then lets the
        // chat catch up, so all three earlier log lines are listed.
        seek(room, 65000);
        assertEquals(65000, player.getCurrentPosition());
        assertEquals("01:05", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat(room).containsAll(List.of(":大家好", ":主播唱得真好听", ":再来一首")));
    }

    @Test
    public void likesGoToTheServerTogetherEveryTwoSeconds() throws Exception {
        Fixtures.newUser();
        MediaReplayActivity replay = open("1");
        LiveRoomFragment room = room(replay);
        // shown is the total before any like; after two taps the count view must read " • " +
        // (shown + 2) + " " at once, before the server hears of them.
        int shown = room.getTotalZan();
        // the first heartbeat passes with nothing to send
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View like = replay.findViewById(R.id.id_btn_share);
        like.performClick();
        like.performClick();
        assertEquals(" • " + (shown + 2) + " ", ((TextView) room.getView().findViewById(R.id.zan_count_view)).getText().toString());

        // Two more seconds reach the next flush, after which the server's live_zan plus
        // playback_zan must equal the shown total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await("likes counted", () -> {
            JSONObject record = Fixtures.call("do", "playBackRoom", "video_id", "1").getJSONObject("live_record");
            return record.getInt("live_zan") + record.getInt("playback_zan") == shown + 2;
        });
    }

    @Test
    public void messageIsSentAtItsSecondAndAnEmptyOneRefused() throws Exception {
        Fixtures.newUser();
        MediaReplayActivity replay = open("2");
        LiveRoomFragment room = room(replay);
        // Playback reaches second 3 first, so the sent message is stamped 3 in the log.
        play(3000, room.seekBar);
        List<String> before = chat(room);
        View send = replay.findViewById(R.id.send_btn);
        room.inputEdit.setText("  ");
        send.performClick();
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the text unique, so the checks find this message and no earlier one.
        String text = "回放留言" + System.nanoTime();
        room.inputEdit.setText(text);
        send.performClick();
        Backend.await("echo", () -> chat(room).contains(":" + text));
        // The echo adds exactly one chat row and the input is cleared.
        assertEquals(before.size() + 1, chat(room).size());
        assertEquals("", room.inputEdit.getText().toString());
        String log;
        try (InputStream in = new URL(room.replayInfo.getSocket_pack()).openStream()) {
            log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // (?s) lets .* cross lines; the pattern needs a newline, then 3:{, then the text on that
        // same line of the log fetched from socket_pack.
        assertTrue(log.matches("(?s).*\\n3:\\{[^\\n]*" + text + ".*"));
    }

    @Test
    public void viewerAvatarsFollowEachViewerListOfTheLog() throws Exception {
        LiveRoomFragment room = room(open("2"));
        HListView viewers = (HListView) room.getView().findViewById(R.id.observerList);
        // A sync_user_list packet, where %d is the viewer count and %s the user entries.
        String list = "{\"type\":\"sync_user_list\",\"user_num\":%d,\"user_list\":[%s]}";
        // sendChatMessage is given the raw packet; one viewer with a head URL must give one child
        // whose avatar has a drawable.
        room.sendChatMessage(String.format(list, 1,
                "{\"user_id\":\"100002\",\"head\":\"http://www.liveshow.example/img/h2.png\"}"));
        Backend.await("an avatar", () -> viewers.getChildCount() == 1
                && ((ImageView) viewers.getChildAt(0).findViewById(R.id.avatar)).getDrawable() != null);

        // a viewer without an avatar takes the same place
        room.sendChatMessage(String.format(list, 1, "{\"user_id\":\"100003\",\"head\":\"\"}"));
        Backend.await("the next list", () -> "100003".equals(room.viewerAdapter.getItem(0).getUser_id()));
        assertNull(((ImageView) viewers.getChildAt(0).findViewById(R.id.avatar)).getDrawable());

        // A count of 0 with no entries must empty both the adapter and the strip.
        room.sendChatMessage(String.format(list, 0, ""));
        Backend.await("the empty list", () -> room.viewerAdapter.getCount() == 0);
        assertEquals(0, viewers.getChildCount());
    }

    @Test
    public void logLinesAreGroupedByTheirSecondAndMalformedOnesSkipped() throws Exception {
        // The fragment is never attached; the callback gets a built 200 response directly, so only
        // parsing is tested.
        LiveRoomFragment room = new LiveRoomFragment();
        new MessageListCallback(room).onResponse(new Response.Builder()
                .request(new Request.Builder().url("http://www.liveshow.example/socket_pack/1.txt").build())
                .protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("text/plain"), "12:{\"a\":1}\n12:b:c\nno second\nx1:y\n15:c\n"))
                .build());
        // Lines split at the first colon: "12:b:c" keeps "b:c" under 12, while lines with no colon
        // or a non-numeric second are skipped. timeKeys holds each second once, in order, and
        // messagesByTime is keyed by the second as a string.
        assertEquals(List.of(12, 15), room.timeKeys);
        assertEquals(List.of("{\"a\":1}", "b:c"), room.messagesByTime.get("12"));
        assertEquals(List.of("c"), room.messagesByTime.get("15"));
    }
}
