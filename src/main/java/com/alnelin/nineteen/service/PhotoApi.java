/*
 * Builds photo requests: paged comment lists, photo detail, praise and posting a comment, each
 * posted with request type 0. Comment pages hold 15 entries; the detail request also sends num
 * "15" but no page.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

/**
 * 图片
 *
 */
public class PhotoApi extends BaseApi {

	public void getCommentList(String msgId,int page,ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "photoCommentList");
		params.put("id", msgId);
		params.put("num", "15");
		params.put("page", String.valueOf(page));
		request(0, params, callback);
	}

	public void getPhotoDetail(String photoId ,String userId,ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "photoDetail");
		params.put("id", photoId);
		params.put("user_id", userId);
		params.put("num", "15");
		request(0, params, callback);
	}

	public void praisePhoto(String userId,String msgId ,String zanType,ResultCallback callback){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "photoZan");
		params.put("id", msgId);
		// The praise type is sent under the "num" key, not a key of its own.
		params.put("num", zanType);
		params.put("user_id",userId);
		request(0, params, callback);
	}

	/**
	 * room_user_id goes out as "msguser" and replyTo as "reply_to", while content is put into the
	 * map as given.
	 */
	public  void  commentPhoto(String msgId,String room_user_id,String replyTo,String content,ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "photoComment");
		params.put("msgid", msgId);
		params.put("msguser", room_user_id);
		params.put("content", content);
		byte[] contentByte = content.getBytes();
        System.out.println(contentByte);
		params.put("reply_to", replyTo);
		request(0, params, callback);
	}
}
