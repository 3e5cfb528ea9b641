/*
 * Robolectric tests of the live room's chat page inside MediaPlayActivity. joinReply builds a
 * JoinRoomInfo whose chat address points at a loopback ServerSocket. The tests hand that reply to
 * the fragment and read the JSON lines it writes, checking the init, join, heartbeat and vzan
 * packets and their timing. Timers run on the main looper, so time is advanced with idle or
 * idleFor and never by sleeping. The last test checks the send button's refusals without any
 * server.
 */
package com.alnelin.nineteen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.entity.JoinRoomInfo;
import com.alnelin.nineteen.entity.LiveInfo;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.util.MD5Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveChatFragmentTest {

    /**
     * screen is kept so a test can drive the activity lifecycle; room is the same activity, built
     * fresh for each test.
     */
    private ActivityController<MediaPlayActivity> screen;
    private MediaPlayActivity room;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(MediaPlayActivity.class).setup();
        room = screen.get();
    }

    /**
     * Finds the chat fragment by type among the activity's fragments; returns null when there is
     * none, so the caller's next call throws NullPointerException.
     */
    private LiveChatFragment chat() {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveChatFragment) {
                return (LiveChatFragment) f;
            }
        }
        return null;
    }

    // the join reply's h: "host:port" XORed with the MD5 hex of p, in Base64
    private static String encode(String address, String p) {
        String key = MD5Util.getMD5Str(p);
        byte[] out = new byte[address.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (address.charAt(i) ^ key.charAt(i % 32));
        }
        return Base64.getEncoder().encodeToString(out);
    }

    /** A join reply whose chat address is this port. */
    private static JoinRoomInfo joinReply(int port) {
        // Only the fields the chat connection reads are set; p is stored in the reply and is also
        // the input to the key that h is encoded with.
        JoinRoomInfo info = new JoinRoomInfo();
        info.setRoom_user_id("7");
        info.setUser_id("42");
        info.setE("e1");
        info.setChatdo("{\"nickname\":\"a\"}");
        info.setP("20151215");
        info.setH(encode("127.0.0.1:" + port, "20151215"));
        return info;
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns mtype, plus a space and msg when msg is present and non-empty; for example, a packet
     * with mtype vzan and msg 2 gives "vzan 2".
     */
    private static String next(BufferedReader in) throws Exception {
        JSONObject packet = new JSONObject(in.readLine());
        String msg = packet.optString("msg");
        return packet.getString("mtype") + (msg.isEmpty() ? "" : " " + msg);
    }

    @Test
    public void chatAddressFromTheJoinReplyIsDecodedAndTheHeartbeatRunsEveryMinute() throws Exception {
        // Port 0 picks a free loopback port; the 10 s timeouts make accept and readLine fail
        // rather than hang if the fragment never connects or writes.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            JoinRoomInfo info = joinReply(server.getLocalPort());
            chat().setRoomInfo(info);
            chat().connectChat();

            Socket peer = server.accept();
            peer.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
            // init must come first and carry e from the reply; join must follow it.
            JSONObject init = new JSONObject(in.readLine());
            assertEquals("init", init.getString("mtype"));
            assertEquals("e1", init.getString("e"));
            assertEquals("join", new JSONObject(in.readLine()).getString("mtype"));
            // Advancing the main looper by 60 s must fire the heartbeat once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals("heartbeat", new JSONObject(in.readLine()).getString("mtype"));
            peer.close();
        }
    }

    @Test
    public void aSecondJoinReplyKeepsOneLikeFlushAndOneHeartbeatAndTheScreenEndsThem() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            JoinRoomInfo info = joinReply(server.getLocalPort());
            LiveInfo live = new LiveInfo();
            live.setNickname("主播");
            live.setLive_time(5);
            info.setLive(live);
            LiveChatFragment chat = chat();
            // the join reply, and a second one a second later, as after a login in the room
            for (int i = 0; i < 2; i++) {
                if (i > 0) {
                    idle(1000);
                }
                // Only one connection is accepted below, and both init/join pairs must arrive on
                // it.
                chat.setRoomInfo(info);
                chat.updateRoomInfo();
                chat.connectChat();
            }
            Socket peer = server.accept();
            peer.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
            for (int i = 0; i < 2; i++) {
                assertEquals("init", next(in));
                assertEquals("join", next(in));
            }

            // two likes 1.5 s apart go out together every 2 s
            chat.increaseZan();
            // After 2.5 s of idling, both likes must be in a single packet counting 2, which shows
            // that only one flush timer runs after the two connects.
            idle(1500);
            chat.increaseZan();
            idle(1000);
            assertEquals("vzan 2", next(in));
            // one heartbeat a minute after the last connect, then the next like
            idle(59000);
            assertEquals("heartbeat", next(in));
            chat.increaseZan();
            idle(2000);
            assertEquals("vzan 1", next(in));

            // The live-time text is read before the screen is destroyed; a minute later it must be
            // unchanged, so the timer that updates it stopped with the screen.
            String shown = chat.liveTimeTv.getText().toString();
            screen.pause().stop().destroy();
            idle(60000);
            assertEquals(shown, chat.liveTimeTv.getText().toString());
            peer.close();
        }
    }

    @Test
    public void emptyLineIsRefusedAndALoggedOutViewerIsAskedToLogIn() {
        room.findViewById(R.id.btn_emoji).performClick();
        EditText input = (EditText) room.findViewById(R.id.edit_input);
        // Whitespace alone counts as empty and brings the enter-text toast.
        input.setText("  ");
        room.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());

        // Without a login, a non-empty line opens the login dialog instead of being sent.
        input.setText("hi");
        room.findViewById(R.id.btn_send).performClick();
        assertEquals("您还没登录,登录后才能操作",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString());

        // After login, no chat socket is connected in this test, so sending reports the connection
        // as down and the text stays in the input.
        NineteenApplication.getInstance().setLoginInfo(new LoginInfo("hex", "100002", "", "阿杰"));
        room.findViewById(R.id.btn_send).performClick();
        assertEquals("连接断开,请稍后再试或检查当前网络", ShadowToast.getTextOfLatestToast());
        assertEquals("hi", input.getText().toString());
    }
}
