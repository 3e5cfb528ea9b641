/*
 * Turns one JSON message from the chat server into Handler messages. The type field selects the
 * branch, and each branch posts a ChatInfo or a count under a fixed what code: 2001 for ChatInfo
 * lines, 2002 and 2003 for counts, and 2005, 2006 and 2007 for the others. Posting through the
 * Handler moves the handling to the Handler's thread, so parseMessage can be called from the
 * socket reader thread.
 */
package com.alnelin.nineteen.chat.socket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageParser {
	private Handler handler;

	public ChatMessageParser(Handler handler) {
		this.handler = handler;
	}

	private ChatInfo buildChatInfo(String nickname, String user_id, String msg) {
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setNickname(nickname);
		chatInfo.setUser_id(user_id);
		chatInfo.setMsg(msg);
		return chatInfo;
	}

	/**
	 * Throws JSONException only when msg is not a JSON object; missing fields come back as empty
	 * strings, 0 or null.
	 */
	public void parseMessage(String msg) throws JSONException {

		JSONObject json = new JSONObject(msg);
		String chatmsg = json.optString("chatmsg");
		String type = json.optString("type");
		JSONObject sendUserInfo = json.optJSONObject("send_user_info");
		JSONObject chatdo = json.optJSONObject("chatdo");

		if ("send".equals(type)) {

			// Relies on send_user_info being present in a send message.
			ChatInfo chatInfo = buildChatInfo(
					sendUserInfo.optString("nickname"),
					sendUserInfo.optString("user_id"), ":" + chatmsg);

			// The msgtype values let the receiver tell lines apart: 1002 for send, 1003 for notice
			// id 19005, and 1001 for join.
			chatInfo.setMsgtype(1002);
			Message chatmessage = handler.obtainMessage(
					2001, chatInfo);
			handler.sendMessage(chatmessage);
		}

		if ("notice".equals(type)) {
			// Notice messages rely on a chatdo object. The id is compared as a string, and an
			// unmatched id posts nothing.
			String id = chatdo.optString("id");
			if ("19001".equals(id)) {
				int onlineCount = chatdo.optInt("o_num");
				// The count travels in arg1; arg2 is always 0.
				handler.sendMessage(handler.obtainMessage(
						2002, onlineCount, 0));
			}

			if ("19003".equals(id)) {
				handler.sendEmptyMessage(2006);
			}

			if ("19004".equals(id)) {
				handler.sendMessage(handler.obtainMessage(
						2005, chatmsg));
			}

			if ("19005".equals(id)) {
				ChatInfo chatInfo = buildChatInfo(
						sendUserInfo.optString("nickname"),
						sendUserInfo.optString("user_id"),
						":" + chatdo.optString("msg"));
				chatInfo.setMsgtype(1003);
				Message chatmessage = handler.obtainMessage(
						2001, chatInfo);
				handler.sendMessage(chatmessage);
			}

		}

		if ("z".equals(type)) {
			// The z type carries its count in n at the top level and posts 2003, while notice
			// 19001 posts 2002.
			int onlineCount = json.optInt("n");
			handler.sendMessage(handler.obtainMessage(
					2003, onlineCount, 0));

		}

		if ("join".equals(type)) {
			ChatInfo chatInfo = buildChatInfo(chatdo.optString("nickname"),
					chatdo.optString("user_id"), "进入了房间");

			chatInfo.setMsgtype(1001);

			Message chatmessage = handler.obtainMessage(
					2001, chatInfo);
			handler.sendMessage(chatmessage);
		}

		if ("sync_user_list".equals(type)) {
			// The count is posted even when the list is empty; the list is decoded and posted as
			// 2007 only when it is non-empty.
			String user_list = json.optString("user_list");

			int user_num = json.optInt("user_num");

			handler.sendMessage(handler.obtainMessage(
					2002, user_num, 0));

			if (!TextUtils.isEmpty(user_list)) {
				ArrayList<UserInfo> listUserInfos = (ArrayList<UserInfo>) JsonUtils
						.fromJsonArray(user_list, UserInfo.class);

				handler.sendMessage(handler.obtainMessage(
						2007, listUserInfos));
			}
		}
	}
}
