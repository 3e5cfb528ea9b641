/*
 * Parses a reply of the form {"code":…,"msg":…,"data":…} on the network thread, lets the callback
 * turn "data" into an object through onHandleJSON, and posts a CallbackResult to
 * HttpClient.mainHandler: code 1 on success, code 2 on any failure.
 */
package com.alnelin.nineteen.task;

import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alnelin.nineteen.entity.Result;

import java.io.IOException;

import org.json.JSONObject;

class JsonCallback implements Callback {

    final HttpClient client;
    private final int requestCode;
    private final com.alnelin.nineteen.task.ResultCallback callback;

    JsonCallback(HttpClient client, int requestCode, com.alnelin.nineteen.task.ResultCallback callback) {
        this.client = client;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        CallbackResult callbackResult = new CallbackResult(requestCode, callback, null, e);
        Message msg = HttpClient.mainHandler.obtainMessage();
        msg.what = 2;
        msg.obj = callbackResult;
        msg.sendToTarget();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Reads the entire body into memory as one string.
        String resultJson = response.body().string();
        try {
            Result result = new Result();
            JSONObject jsonRoot = new JSONObject(resultJson);
            // A missing or non-numeric code becomes -1 and a missing msg becomes "", so an absent
            // code can be told apart from 0.
            result.setCode(jsonRoot.optInt("code",-1));
            result.setMsg(jsonRoot.optString("msg"));
            if (callback != null) {
                // optString returns the data value as text, so an object arrives as its JSON
                // string and a missing field as "", e.g. {"code":0,"data":{"id":5}} passes
                // {"id":5}. With no callback, data stays unset.
                result.setData(callback.onHandleJSON(requestCode, jsonRoot.optString("data")));
            }
            CallbackResult callbackResult = new CallbackResult(requestCode, callback, result, null);
            //主线程切换
            Message msg = HttpClient.mainHandler.obtainMessage();
            msg.what = 1;
            msg.obj = callbackResult;
            msg.sendToTarget();
        } catch (Exception e) {
            CallbackResult callbackResult = new CallbackResult(requestCode, callback, null, e);
            Message msg = HttpClient.mainHandler.obtainMessage();
            msg.what = 2;
            msg.obj = callbackResult;
            msg.sendToTarget();
        }
    }
}
