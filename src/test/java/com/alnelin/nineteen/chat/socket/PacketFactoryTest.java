/*
 * Builds outgoing chat-socket packets with PacketFactory.create and reads their bytes back as
 * UTF-8 JSON. The tests check that each packet is a single newline-terminated line, which fields a
 * chat line and a join carry, and what happens when join data is not JSON.
 */
package com.alnelin.nineteen.chat.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketFactoryTest {

    /**
     * Fails unless the decoded text ends with a newline; trim then drops that newline before JSON
     * parsing.
     */
    private static JSONObject parse(ChatPacket packet) throws Exception {
        String text = new String(packet.getData(), "UTF-8");
        assertTrue("each packet is one newline-ended line", text.endsWith("\n"));
        return new JSONObject(text.trim());
    }

    @Test
    public void chatLineIsOneLineAddressedToTheRoom() throws Exception {
        JSONObject json = parse(PacketFactory.create(10003, "7", "42", "hello\nworld"));
        assertEquals("send", json.getString("mtype"));
        assertEquals("7", json.getString("room_user_id"));
        assertEquals("42", json.getString("send_user_id"));
        // Newlines inside the text are removed so the packet stays on one line: hello\nworld
        // becomes helloworld.
        assertEquals("helloworld", json.getString("msg"));
    }

    @Test
    public void joinCarriesTheJoinDataAsAnObject() throws Exception {
        JSONObject json = parse(PacketFactory.create(10002, "7", "42", "{\"nickname\":\"a\"}"));
        assertEquals("join", json.getString("mtype"));
        assertEquals("a", json.getJSONObject("chatdo").getString("nickname"));
    }

    @Test
    public void malformedJoinDataGivesAPacketWithoutData() {
        // Join data that is not JSON does not throw; create still returns a packet, and its
        // getData is null.
        assertNull(PacketFactory.create(10002, "7", "42", "not json").getData());
    }
}
