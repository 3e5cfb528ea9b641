/*
 * Adapts the task-layer ResultCallback to the app's callback interface of the same simple name,
 * which is why that type is fully qualified. onHandleJSON turns the "userList" array into a List
 * of UserInfo with Gson and UserListTypeToken. onPostExecute forwards a code-0 result to onResult
 * and any other code's message to onError.
 */
package com.alnelin.nineteen.service;

import com.google.gson.Gson;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.task.ResultCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户列表的数据回调<br>
 */
class UserListCallback implements ResultCallback {

	private final com.alnelin.nineteen.callback.ResultCallback callback;

	UserListCallback(com.alnelin.nineteen.callback.ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int actionId, Exception exception) {
		// Errors are dropped when no callback was given; onPostExecute uses the same null check.
		if (callback != null) {
			callback.onError(exception.getMessage());
		}
	}

	@Override
	public Object onHandleJSON(int actionId, String json) {
		List<UserInfo> users = null;
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray array   = obj.optJSONArray("userList");
			Gson gson = new Gson();
			// A missing userList array makes toString throw; the empty catch then leaves users
			// null, and null is returned.
			users =gson.fromJson(array.toString(),new UserListTypeToken().getType());
		} catch (Exception e) {
		}
		return users;
	}

	@Override
	public void onPostExecute(int actionId, Result result) {
        if (result.getCode()==0 ) {
			if (callback!=null) {
				callback.onResult(result);
			}
        } else {
			if (callback!=null) {
				callback.onError(result.getMsg());
			}
        }
	}
}
