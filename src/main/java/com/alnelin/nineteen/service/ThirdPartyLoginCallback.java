/*
 * Turns a third-party login response into a true or false result. onHandleJSON passes the raw text
 * through unchanged, and onPostExecute parses it. Code 1 counts as success: the login is saved
 * through LoginService.onLoginSuccess, the device token is uploaded and true is reported. Bad
 * JSON, any other code and transport errors all report false.
 */
package com.alnelin.nineteen.service;

import android.content.Context;

import com.alnelin.nineteen.callback.BooleanResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartyLoginCallback implements ResultCallback {

    private final Context context;
    private final BooleanResultCallback callback;


    final LoginService service;
    ThirdPartyLoginCallback(LoginService loginService, Context context, BooleanResultCallback resultCallback) {
        this.service = loginService;
        this.context = context;
        this.callback=resultCallback;
    }

    @Override
    public void onError(int tag, Exception e) {
        if (callback != null) {
            callback.result(false);
        }
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        return json;
    }

    @Override
    public void onPostExecute(int tag, Result ret) {
        String response = (String) ret.getData();
        try {
            JSONObject data = new JSONObject(response);
            // optInt yields 0 when code is missing or not numeric, so such a reply counts as
            // failure.
            if (data.optInt("code") == 1) {
                service.onLoginSuccess(data, context);
                // The device token upload runs only after the login is stored and before the
                // caller hears true.
                TokenApi.uploadDeviceToken(context);
                if (callback != null) {
                    callback.result(true);
                }
            } else {
                if (callback != null) {
                    callback.result(false);
                }
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.result(false);
            }
        }
    }
}
