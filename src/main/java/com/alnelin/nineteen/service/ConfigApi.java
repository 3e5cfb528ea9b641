/*
 * Requests the app configuration by posting the "getConfig" action with the caller's request type.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

/**
 * APP配置相关<br>
 */
public class ConfigApi extends  BaseApi {
	public  void getConfig(int requestType,ResultCallback callback) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("do", "getConfig");
		request(requestType,params,callback);
	}

}
