/*
 * Adapts LoginService.parseLogin to a UI callback. The parsed value is an error string, which is
 * null on success. onPostExecute reports success when that string is empty and reports the string
 * as an error otherwise.
 */
package com.alnelin.nineteen.service;

import android.content.Context;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.StringUtils;

class LoginCallback implements ResultCallback {

    private final com.alnelin.nineteen.callback.ResultCallback callback;
    private final Context context;

    final LoginService service;
    LoginCallback(LoginService loginService, com.alnelin.nineteen.callback.ResultCallback resultCallback, Context context) {
        this.service=loginService;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public void onError(int tag, Exception e) {
        // callback is used without a null check, so the constructor must receive a non-null one.
        callback.onError(e.getMessage());
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        return service.parseLogin(context, json);
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        // Reads the data as a String, matching the error text that onHandleJSON returns; the whole
        // Result goes to onResult on success.
        String msg = (String) result.getData();
        if (StringUtils.isEmpty(msg)) {
            callback.onResult(result);
        } else {
            callback.onError(msg);
        }
    }
}
