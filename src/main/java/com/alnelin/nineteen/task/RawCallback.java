/*
 * Delivers an unparsed response. On the network thread the whole body string goes to onHandleJSON
 * and the headers are stored on the Result. A CallbackResult is then posted to
 * HttpClient.mainHandler, code 1 on success and code 2 on failure. Unlike JsonCallback, no code or
 * msg is read.
 */
package com.alnelin.nineteen.task;

import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alnelin.nineteen.entity.Result;

import java.io.IOException;

class RawCallback implements Callback {

    final HttpClient client;
    private final int requestCode;
    private final ResultCallback callback;

    RawCallback(HttpClient client, int requestCode, ResultCallback callback) {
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
        String resultJson = response.body().string();
        Result result = new Result();
        result.setmHeader(response.headers());
        // With no callback the result still carries the headers, but no data.
        if (callback != null) {
            try {
                result.setData(callback.onHandleJSON(requestCode, resultJson));
            } catch (RuntimeException e) {
                // 解析失败也要回调onError,否则调用方一直等
                onFailure(response.request(), new IOException(e));
                // Wrapping the error in an IOException reuses onFailure's code 2 path; returning
                // here keeps the success message from also being sent.
                return;
            }
        }
        CallbackResult callbackResult = new CallbackResult(requestCode, callback, result, null);
        Message msg = HttpClient.mainHandler.obtainMessage();
        msg.what = 1;
        msg.obj = callbackResult;
        msg.sendToTarget();
    }
}
