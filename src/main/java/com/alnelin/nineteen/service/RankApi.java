/*
 * Requests the video praise ranking for the given time type, limited to 10 entries, with the
 * caller's request type.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

/**
 * 排名相关的接口
 */
public class RankApi extends BaseApi {

    public void getVideoZanRank(int requestType,String timeType,ResultCallback callback) {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("do","videoZanRank");
        params.put("type",timeType);
        params.put("num","10");
        request(requestType,params,callback);
    }
}
