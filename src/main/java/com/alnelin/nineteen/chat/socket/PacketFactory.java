/*
 * Builds ChatPacket payloads as single-line JSON strings ending in a newline, chosen by mode. The
 * params are positional: params[0] is the room user id and params[1] the sender id in every mode
 * except 10004.
 */
package com.alnelin.nineteen.chat.socket;

import org.json.JSONObject;

/**
 * ChatPacket factory helper.
 */
public class PacketFactory {
	/**
	 * Each call takes a new sequence number, even for an unknown mode or a build that fails.
	 */
	public static ChatPacket create(int mode, String... params) {
		ChatPacket packet = new ChatPacket();
		try { 
			switch(mode) {
				case 10001:
					JSONObject init = new JSONObject();
					init.put("mtype", "init");
					init.put("room_user_id", params[0]);
					init.put("send_user_id", params[1]);
					init.put("ver", "1");
					// params[2] is copied into field e.
					init.put("e", params[2]);
					packet.setData(init.toString() + "\n");
					break;
				case 10002:
					JSONObject json = new JSONObject();
					json.put("mtype", "join");
					json.put("room_user_id", params[0]);
					json.put("send_user_id", params[1]);
					json.put("flyWord", "0");
					json.put("msg", "");
					json.put("drawing", "0");
					json.put("to_user_id", "");
					// params[2] has to parse as a JSON object, or control jumps to the catch
					// below.
					json.put("chatdo", new JSONObject(params[2]));
					packet.setData(json.toString() + "\n");
					break;
				case 10003:
					json = new JSONObject();
					json.put("room_user_id", params[0]);
					json.put("send_user_id", params[1]);
					json.put("mtype", "send");
					json.put("to_user_id", "");
					json.put("flyWord", "0");
					json.put("whisper", "1");
					json.put("drawing", "0");
					JSONObject other = new JSONObject();
					other.put("otherflag", "2");
					json.put("chatdo", other);
					// Newlines are stripped from the message so the payload stays on one line
					// before its trailing newline.
					json.put("msg", params[2].replaceAll("\n", ""));
					packet.setData(json.toString() + "\n");
					break;
				case 10004:
					json = new JSONObject();
					// Heartbeat takes no params.
					json.put("mtype", "heartbeat");
					packet.setData(json.toString() + "\n");
					break;
				case 10005:
					json = new JSONObject();
					json.put("mtype", "vzan");
					json.put("room_user_id", params[0]);
					json.put("send_user_id", params[1]);
					json.put("msg", params[2].replaceAll("\n", ""));
					packet.setData(json.toString() + "\n");
					break;
			}
		} catch (Exception e) {
			// the packet is returned without data
		}
		return packet;
	}
}
