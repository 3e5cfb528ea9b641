/*
 * Requests a playback room by posting "playBackRoom" with the video id and the caller's request
 * type through BaseApi.request.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

/**
 * 播放相关的Api<br>
 */
public class PlaybackApi extends BaseApi {
    public void  getPlaybackRoom(int requestType,String videoId,ResultCallback callback) {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("do","playBackRoom");
        params.put("video_id",videoId);
        request(requestType,params,callback);
    }
}
