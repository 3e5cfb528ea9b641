/*
 * Tests ChatClient against a loopback ServerSocket playing the chat server. Outgoing packets
 * arrive as JSON text lines, incoming data comes in length-prefixed frames, and ChatMessageParser
 * turns the frames' JSON into handler messages. Each test connects, accepts the client's socket
 * and plays the server side by hand; tearDown disconnects the client before closing the server.
 */
package com.alnelin.nineteen.chat.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alnelin.nineteen.entity.ChatInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatClientTest {

    private ServerSocket server;
    private ChatClient client;
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port on loopback; the 10 s accept timeout fails a test instead of
        // hanging it.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        client = new ChatClient(RuntimeEnvironment.getApplication(), new OnMessageListener() {
            public void onMessage(String msg) {
                received.add(msg);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        client.disconnect();
        server.close();
    }

    private static byte[] frame(String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // Big-endian 2-byte length that counts itself: "{}" gives 00 04 '{' '}'.
        return ByteBuffer.allocate(body.length + 2).putShort((short) (body.length + 2)).put(body).array();
    }

    @Test
    public void sendsJsonLinesAndParsesLengthPrefixedFrames() throws Exception {
        client.connect("127.0.0.1", server.getLocalPort());
        client.send(PacketFactory.create(10004));
        Socket peer = server.accept();
        peer.setSoTimeout(10000);

        BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        // A heartbeat packet goes out as one JSON line.
        assertEquals("{\"mtype\":\"heartbeat\"}", in.readLine());

        String chat = "{\"type\":\"send\",\"chatmsg\":\"你好\",\"send_user_info\":{\"nickname\":\"小明\",\"user_id\":\"7\"}}";
        String viewers = "{\"type\":\"notice\",\"chatdo\":{\"id\":\"19001\",\"o_num\":12}}";
        OutputStream out = peer.getOutputStream();
        out.write(frame(chat));
        out.write(new byte[]{0, 2}); // an empty frame is skipped
        out.write(frame(viewers));
        out.flush();

        // Each frame reaches the listener whole and in order, and the empty one produces nothing.
        assertEquals(chat, received.poll(10, TimeUnit.SECONDS));
        assertEquals(viewers, received.poll(10, TimeUnit.SECONDS));

        final List<Message> messages = new ArrayList<Message>();
        ChatMessageParser parser = new ChatMessageParser(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original
                // after handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        });
        parser.parseMessage(chat);
        parser.parseMessage(viewers);
        shadowOf(Looper.getMainLooper()).idle();

        // A chat line becomes message 2001 with a ChatInfo whose text gains a leading colon; a
        // notice becomes 2002 carrying o_num in arg1.
        assertEquals(2001, messages.get(0).what);
        ChatInfo line = (ChatInfo) messages.get(0).obj;
        assertEquals("小明", line.getNickname());
        assertEquals("7", line.getUser_id());
        assertEquals(":你好", line.getMsg());
        assertEquals(1002, line.getMsgtype());
        assertEquals(2002, messages.get(1).what);
        assertEquals(12, messages.get(1).arg1);
        peer.close();
    }

    @Test
    public void truncatedFrameIsDroppedAndTheClientReconnects() throws Exception {
        client.connect("127.0.0.1", server.getLocalPort());
        Socket peer = server.accept();
        Thread.sleep(2100); // reconnects are at least 2 s apart
        // The header promises 20 bytes, but only 3 follow before the socket closes.
        peer.getOutputStream().write(new byte[]{0, 20, '{', '"', 't'});
        peer.getOutputStream().flush();
        peer.close();

        // A second accept proves the client reconnected; an empty queue proves the partial frame
        // was never delivered.
        Socket again = server.accept();
        assertNotNull(again);
        assertNull(received.poll());
        again.close();
    }
}
