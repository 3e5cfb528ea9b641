/*
 * Relays a money-to-account response to a UI callback without parsing it. onHandleJSON yields
 * null, and every completed request goes to onResult whatever its code, so the caller must check
 * the Result itself. Only a thrown exception reaches onError.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

class MoneyToAccountCallback implements ResultCallback {

    private final com.alnelin.nineteen.callback.ResultCallback callback;

    final UserInfoService service;
    MoneyToAccountCallback(UserInfoService userInfoService,com.alnelin.nineteen.callback.ResultCallback resultCallback) {
        this.service=userInfoService;
        this.callback=resultCallback;
    }

    @Override
    public void onError(int tag, Exception e) {
        callback.onError(e.getMessage());
    }

    @Override
    public Object onHandleJSON( int tag, String json) {
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        callback.onResult(result);
    }
}
