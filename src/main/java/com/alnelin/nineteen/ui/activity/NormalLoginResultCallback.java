/*
 * Result callback for the login request, whose parsing is delegated to
 * NormalLoginActivity.handleLoginResult and yields a Boolean. On true it broadcasts login events
 * over EventBus, records a stats event, uploads the device token and closes the screen. Otherwise
 * it reloads the captcha and shows the activity's errorMessage. The success path, the failure path
 * and the error path all stop and hide the loading view first.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.service.TokenApi;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.StatsLogger;
import com.alnelin.nineteen.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 登录请求回调
 */
class NormalLoginResultCallback implements ResultCallback {

    final NormalLoginActivity activity;

    NormalLoginResultCallback(NormalLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, Exception e) {
        activity.loadingView.stopLoading();
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(activity, "登陆失败");
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        return activity.handleLoginResult(json);
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        activity.loadingView.stopLoading();
        activity.loadingView.setVisibility(View.GONE);
        if (result != null && ((Boolean) result.getData()).booleanValue()) {
            // The user id read from preferences travels with the login event.
            String userId = PrefsUtils.getString(activity, PrefsUtils.KEY_USER_ID);
            // 调用EventBus发送登录消息
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setmMsg("LOGIN_SUCESS");
            eventBusBean.setmObject(userId);
            EventBus.getDefault().post(eventBusBean);

            // A second event, with no object, asks subscribers to refresh the care list.
            EventBusBean careListBean = new EventBusBean();
            careListBean.setmMsg("UPDATE_CARELIST");
            EventBus.getDefault().post(careListBean);

            // 添加统计
            StatsLogger.logEvent(activity, "user_login");

            // 上报设备令牌
            TokenApi.uploadDeviceToken(activity);

            activity.hidenKeyBoard();
            ToastUtils.show(activity, "登录成功");

            activity.finish();
        } else{
            // A null result also lands here. After a failed attempt the captcha is reloaded for
            // the current account text before errorMessage is shown.
            activity.loadCaptcha(activity.accountEdit.getText().toString());
            ToastUtils.show(activity, activity.errorMessage);
        }
    }
}
