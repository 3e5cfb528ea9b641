/*
 * Parses a balance response straight into an IncomeModel with Gson and forwards the Result to a UI
 * callback. Code 0 goes to onResult and any other code goes to onError with the Result message. A
 * transport failure passes on the exception message.
 */
package com.alnelin.nineteen.service;

import com.google.gson.Gson;
import com.alnelin.nineteen.entity.IncomeModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

class MoneyCallback implements ResultCallback {

    private final com.alnelin.nineteen.callback.ResultCallback callback;

    final UserInfoService service;

    MoneyCallback(UserInfoService userInfoService, com.alnelin.nineteen.callback.ResultCallback resultCallback) {
        this.service=userInfoService;
        this.callback=resultCallback;
    }

    @Override
    public void onError(int tag, Exception e) {
        // callback is used without a null check, so getMyMoney must receive a non-null callback.
        callback.onError(e.getMessage());
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, IncomeModel.class);
    }

    @Override
    public void onPostExecute( int tag, Result result) {
        if (result.getCode() == 0) {
            callback.onResult(result);
        } else {
            callback.onError(result.getMsg());
        }
    }
}
