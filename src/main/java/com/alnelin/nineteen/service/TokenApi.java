/*
 * Registers or removes this device's push client id on the server. Both static helpers read the id
 * PushReceiver stored under "push.devicetoken" and pass a null callback. Each sends an "igtToken"
 * request: registerToken with del "0" and unregisterToken with del "1", their only difference.
 */
package com.alnelin.nineteen.service;

import android.content.Context;

import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.HashMap;

/**
 * 更改设备号
 */
public class TokenApi extends BaseApi {
	// 上传设备ID
	public static void uploadDeviceToken(Context context) {
		TokenApi api = new TokenApi();
		String cid = PrefsUtils.getString(context,"push.devicetoken");
        api.registerToken(cid,null);
	}
	// 删除设备ID
	public static void removeDeviceToken(Context context) {
		TokenApi api = new TokenApi();
		String cid = PrefsUtils.getString(context,"push.devicetoken");
        api.unregisterToken(cid,null);
	}
	public void registerToken(String token,ResultCallback callback) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("do","igtToken");
		params.put("devicetoken", token);
		params.put("del", "0");
		this.request(0,params,callback);
	}
	public void unregisterToken(String token,ResultCallback callback) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("do","igtToken");
		params.put("devicetoken", token);
		params.put("del", "1");
		this.request(0,params,callback);
	}
}
