/*
 * Feeds single JSON chat-socket frames to a ChatMessageParser and checks which Handler messages
 * come out, in which order and with which payload. Each parse clears the shared list, runs
 * parseMessage, then idles the main looper so queued messages reach handleMessage before the
 * assertions read the list. Row frames (chat lines, follow notices, joins) all come back under
 * what 2001 with a ChatInfo whose msgtype tells them apart. Counts, viewer lists and room state
 * arrive under their own what values.
 */
package com.alnelin.nineteen.chat.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageParserTest {

    /**
     * Filled by the handler below and shared by every parse call, which clears it first, so a
     * returned list is only valid until the next parse.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private final ChatMessageParser parser = new ChatMessageParser(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message because the looper recycles the original once handleMessage
            // returns.
            messages.add(Message.obtain(msg));
        }
    });

    private List<Message> parse(String json) throws Exception {
        messages.clear();
        parser.parseMessage(json);
        // Delivers whatever the parser queued on the main looper; under Robolectric's paused
        // looper nothing reaches handleMessage until this runs.
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    /**
     * Expects the first message of the frame to be a row: what must be 2001 and obj a ChatInfo
     * with the given msgtype, which is returned for field checks.
     */
    private ChatInfo row(String json, int msgtype) throws Exception {
        Message m = parse(json).get(0);
        assertEquals(2001, m.what);
        ChatInfo info = (ChatInfo) m.obj;
        assertEquals(msgtype, info.getMsgtype());
        return info;
    }

    @Test
    public void chatLinesFollowNoticesAndJoinsBecomeRows() throws Exception {
        ChatInfo line = row("{\"type\":\"send\",\"chatmsg\":\"hi\",\"send_user_info\":{\"nickname\":\"Momo\",\"user_id\":\"3\"}}", 1002);
        assertEquals("Momo", line.getNickname());
        // The row's msg is the chat text with a leading colon, not the raw chatmsg value.
        assertEquals(":hi", line.getMsg());

        ChatInfo notice = row("{\"type\":\"notice\",\"send_user_info\":{\"nickname\":\"阿杰\",\"user_id\":\"2\"},"
                + "\"chatdo\":{\"id\":\"19005\",\"msg\":\"关注了主播\"}}", 1003);
        assertEquals("阿杰", notice.getNickname());
        assertEquals(":关注了主播", notice.getMsg());

        // A join takes nickname and user_id from chatdo rather than send_user_info, and its msg is
        // a fixed text that does not come from the frame.
        ChatInfo join = row("{\"type\":\"join\",\"chatdo\":{\"nickname\":\"小鹿\",\"user_id\":\"1\"}}", 1001);
        assertEquals("小鹿", join.getNickname());
        assertEquals("1", join.getUser_id());
        assertEquals("进入了房间", join.getMsg());
    }

    @Test
    public void countsViewerListAndRoomStateGoToTheirMessages() throws Exception {
        Message online = parse("{\"type\":\"notice\",\"chatdo\":{\"id\":\"19001\",\"o_num\":5}}").get(0);
        assertEquals(2002, online.what);
        assertEquals(5, online.arg1);

        Message likes = parse("{\"type\":\"z\",\"n\":120}").get(0);
        assertEquals(2003, likes.what);
        assertEquals(120, likes.arg1);

        // One sync_user_list frame yields two messages in order: the user_num count under 2002,
        // the same what as the notice count above, then the parsed List<UserInfo> under 2007.
        List<Message> sync = parse("{\"type\":\"sync_user_list\",\"user_num\":2,\"user_list\":[{\"user_id\":\"2\",\"nickname\":\"阿杰\"}]}");
        assertEquals(2002, sync.get(0).what);
        assertEquals(2, sync.get(0).arg1);
        assertEquals(2007, sync.get(1).what);
        assertEquals("2", ((List<UserInfo>) sync.get(1).obj).get(0).getUser_id());
        // When user_list is an empty string instead of an array, only the count message is sent.
        assertEquals(1, parse("{\"type\":\"sync_user_list\",\"user_num\":0,\"user_list\":\"\"}").size());

        assertEquals(2006, parse("{\"type\":\"notice\",\"chatdo\":{\"id\":\"19003\"}}").get(0).what);
        Message ended = parse("{\"type\":\"notice\",\"chatmsg\":\"直播已结束\",\"chatdo\":{\"id\":\"19004\"}}").get(0);
        assertEquals(2005, ended.what);
        assertEquals("直播已结束", ended.obj);
        // A frame type the parser does not handle produces no message at all.
        assertTrue(parse("{\"type\":\"gift\"}").isEmpty());
    }
}
