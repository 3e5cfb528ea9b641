/*
 * Builds live room requests: stopping and starting a broadcast, collecting a room, joining with a
 * password, pausing or resuming a video, and the two share callbacks. Each fills a "do" action and
 * its fields, then posts them through BaseApi.request with the caller's request type rather than a
 * fixed one.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

/**
 * 直播房间相关的Api
 * 比如:
 * 1 开启直播
 * 2 结束直播
 * 3 加入房间
 */
public class RoomApi   extends  BaseApi {

    public  void stopLive(int requestType,ResultCallback callback) {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("do","stopLive");
        request(requestType,params,callback);
    }

    /**
     * 收藏
     * @param requestType
     * @param callback
     */
    public  void  addCollect(int requestType,String userId,ResultCallback callback)
    {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("do","addCollect");
        // The collected room is identified by its owner's user id under room_user_id.
        params.put("room_user_id",userId);
        request(requestType,params,callback);
    }

    /**
     * 使用密码加入房间
     * @param requestType
     * @param roomUserId
     * @param password
     * @param callback
     */
    public  void joinRoom(int requestType,String roomUserId,String password,ResultCallback callback) {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("do", "userJoinRoom");
        params.put("room_user_id", roomUserId);
        // The password is sent as live_password alongside the room owner's id.
        params.put("live_password", password);
        request(requestType, params, callback);
    }

    /**
     * 开始直播
     * @param requestType
     * @param callback
     */
    public void startLive(int requestType,String publishToken,String publishHost,String img,String title,String isLiveLock,ResultCallback callback) {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("do", "startLive");
        params.put("publish_token", publishToken);
        params.put("publish_host", publishHost);
        // A null cover image is sent as an empty string; the other fields go in as given.
        params.put("img", img == null ? "" : img);
        params.put("title", title);
        // isLiveLock is passed through unchanged as the is_live_password string.
        params.put("is_live_password", isLiveLock);
        request(requestType, params, callback);
    }

    /**
     * 是否暂停直播
     * @param requestType
     * @param pauseLive
     * @param callback
     */
    public void setVideoStatus(int requestType,String liveId,boolean pauseLive,ResultCallback callback){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("do", "setVideoStatus");
        params.put("video_id", liveId);
        // true is sent as status "1" and false as "0".
        params.put("status",pauseLive? "1":"0");
        request(requestType, params, callback);
    }

    /**
     * 分享检测接口
     * @param requestType
     * @param callback
     */
    public void shareVideoCallback(int requestType,String roomId,ResultCallback callback) {
        // The share check sends only the room, while the success call also sends the target id as
        // share_to.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("do", "shareVideoCallback");
        params.put("room_user_id", roomId);
        request(requestType, params, callback);
    }

    public void shareVideoSuccessCallback(int requestType,String roomId,String targetId,ResultCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("do", "shareVideoSuccessCallback");
        params.put("room_user_id", roomId);
        params.put("share_to",targetId);
        request(requestType, params, callback);
    }
}
