/*
 * Builds the paged list requests for the home page and live screens, plus photo deletion. Each
 * sets a "do" action and posts through BaseApi.request with request type 0. The list calls ask for
 * 10 items per page and send page numbers and the index offset as decimal strings.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

/**
 * 首页和直播的Api<br>
 */
 
public class LiveApi extends BaseApi {

    /**
     * 获取关注人
     * @param page 页码
     * @param callback
     */
    public void getAttentionList(int page,ResultCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("do", "attentionList");
        params.put("num", "10");
        params.put("page", String.valueOf(page));
        request(0, params, callback);
    }
	/**
     * 获取首页直播列表
     * @param offset 偏移量(最后一条对象的ID)
     * @params page 当前页码
	 * @param callback 数据回调
	 */
	public void getIndexList(int offset, int page, ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "index");
        params.put("num","10");
		params.put("page",String.valueOf(page));
		// Only the index call sends an offset in addition to the page number.
		params.put("offset", String.valueOf(offset));
		request(0, params, callback);
	}

	/**
	 * 获取个人直播列表
	 * 
	 * @param page 页码
	 * @param callback
	 *            数据回调
	 */
	public  void getLiveList(int page, ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "liveList");
		params.put("num", "10");
		params.put("page", String.valueOf(page));
		request(0, params, callback);
	}


    /**
     * 删除个人中心的图片
     * @param photoId
     * @param callback
     */
    public void deletePhoto(String photoId, ResultCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("do", "delPhoto");
        params.put("id", photoId);
        request(0, params, callback);
    }

}
