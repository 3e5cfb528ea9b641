/*
 * Sends reactions on a recorded video, either a like count or a message. Each is tagged with the
 * video id and the playback time and goes through the inherited request method with the caller's
 * method value and callback.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

public class PlaybackService extends BaseApi {

    public void sendPlaybackZan(int method, String videoId, int zan, long  currentTime, ResultCallback callback) {

        HashMap<String, String> map = new HashMap<>();

        map.put("do", "playBackZan");
        map.put("video_id", videoId);
        // currentTime is sent as a plain decimal string, so 93500 becomes "93500"; the caller
        // decides its unit.
        map.put("video_time",String.valueOf(currentTime));
        map.put("zan_num",String.valueOf(zan));

        request(method, map, callback);

    }

    public void sendPlaybackMsg(int method,String videoId,String content, long currentTime, ResultCallback callback) {

        HashMap<String, String> map = new HashMap<>();

        map.put("do", "playBackMsg");
        map.put("video_id", videoId);
        map.put("video_time",String.valueOf(currentTime));
        map.put("content",content);


        request(method, map, callback);

    }



}
