/*
 * Result callback for the request that asks whether login needs a captcha. The JSON reply becomes
 * a Boolean, and the activity's needCaptcha flag and captcha area then follow it.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

/**
 * 检查登录是否需要验证码的回调
 */
class NormalLoginCheckCallback implements ResultCallback {

    final NormalLoginActivity activity;

    NormalLoginCheckCallback(NormalLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request leaves needCaptcha and the captcha area as they were.
     */
    @Override
    public void onError(int code, Exception e) {

    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        // Any "false" anywhere in the text counts as captcha required: {"ok":false} returns false,
        // while null or text without it returns true.
        if (json != null && json.contains("false")) {
            return false;
        }

        return true;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        // 保存响应头
        activity.loginService.responseHeaders = result.getmHeader();

        // A false result means a captcha is needed, so the image is refreshed and the area shown.
        if (!((Boolean) result.getData()).booleanValue()) {
            activity.needCaptcha = true;

            activity.refreshCaptcha(activity.captchaImage);
            activity.captchaLayout.setVisibility(View.VISIBLE);
        } else{
            activity.needCaptcha = false;

            activity.captchaLayout.setVisibility(View.GONE);
        }
    }
}
