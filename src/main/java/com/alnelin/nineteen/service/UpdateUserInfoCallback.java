/*
 * Reports the outcome of a profile update to a UI callback. The reply body is ignored. On code 0,
 * the Result's data is replaced with the value given at construction, so the caller gets back what
 * was sent.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

class UpdateUserInfoCallback implements ResultCallback {

    /**
     * updateUserInfo passes its head argument here, so on success the callback receives the head
     * value, not the nickname.
     */
    private final String newValue;
    private final com.alnelin.nineteen.callback.ResultCallback callback;

    final UserInfoService service;

    UpdateUserInfoCallback(UserInfoService userInfoService, String newValue, com.alnelin.nineteen.callback.ResultCallback resultCallback) {
        this.service = userInfoService;
        this.newValue = newValue;
        this.callback = resultCallback;
    }

    @Override
    public void onError(int tag, Exception e) {
        if (callback != null) {
            // Both failure paths prefix the message with "修改失败 " followed by the exception text or
            // the server message.
            callback.onError("修改失败 " + e.getMessage());
        }
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        if (result.getCode() == 0) {
            result.setData(newValue);
            if (callback != null) {
                callback.onResult(result);
            }
        } else {
            if (callback != null) {
                callback.onError("修改失败 " + result.getMsg());
            }
        }
    }
}
