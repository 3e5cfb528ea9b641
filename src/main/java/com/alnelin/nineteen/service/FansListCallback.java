/*
 * Turns a user-list response into a List<UserInfo> and relays the outcome to a UI-level callback;
 * UserInfoService uses it for both the fans list and the follow list. onHandleJSON parses the
 * reply. onPostExecute then reports success when the Result code is 0 and passes the Result
 * message as an error otherwise.
 */
package com.alnelin.nineteen.service;

import com.google.gson.Gson;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.task.ResultCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FansListCallback implements ResultCallback {

    /**
     * May be null, and every call through it is guarded.
     */
    private final com.alnelin.nineteen.callback.ResultCallback callback;

    final UserInfoService service;
    FansListCallback(UserInfoService userInfoService, com.alnelin.nineteen.callback.ResultCallback resultCallback) {
        this.service=userInfoService;
        this.callback = resultCallback;
    }

    @Override
    public void onError( int tag, Exception e) {
        if(callback!=null) {
            callback.onError(e.getMessage());
        }
    }

    @Override
    public Object onHandleJSON(int tag, String json) {

        List<UserInfo> userInfos = null;
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray list = obj.optJSONArray("userList");
            Gson gson = new Gson();
            // A missing "userList" leaves list null, so toString throws and the catch leaves the
            // result null. FansListTypeToken supplies the list type that Gson is asked to build.
            userInfos = gson.fromJson(list.toString(), new FansListTypeToken(this).getType());
        } catch (Exception e) {

        }
        return userInfos;
    }

    @Override
    public void onPostExecute( int tag, Result result) {
        if (result.getCode() == 0) {
            if (callback != null) {
                callback.onResult(result);
            }
        } else {
            if (callback != null) {
                callback.onError(result.getMsg());
            }
        }
    }

}
