/*
 * Callback for the registration request, driving the activity's loading view: it is shown on start
 * and stopped on result or error. Success opens RegisterNickNameActivity, uploads the device token
 * and finishes RegisterActivity. Failure toasts the registration-failed text followed by the
 * message.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.service.TokenApi;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * 注册请求回调
 */
class RegisterRequestCallback implements ResultCallback {

    final RegisterActivity activity;

    RegisterRequestCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.startLoading();
    }

    @Override
    public void onResult(Result result) {
        activity.loadingView.stopLoading();
        activity.loadingView.setVisibility(View.GONE);

        activity.startActivity(new Intent(activity, RegisterNickNameActivity.class));

        TokenApi.uploadDeviceToken(activity);

        activity.finish();
    }

    @Override
    public void onError(String message) {
        activity.loadingView.stopLoading();
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(activity, "注册失败 " + message);
    }

}
