/*
 * Callback for the nickname update sent during registration. Failure toasts the message. Success
 * posts the login events, stores the nickname in preferences and in the application's login info,
 * and closes the screen.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * 注册时提交昵称的回调
 */
class RegisterNickNameCallback implements ResultCallback {

    /**
     * The activity is reached through the submit listener that created this callback.
     */
    final RegisterNickNameSubmitListener owner;
    private final String nickName;

    RegisterNickNameCallback(RegisterNickNameSubmitListener listener,
            String nickName) {
        owner = listener;
        this.nickName = nickName;
    }

    public void onError(String message) {
        ToastUtils.show(owner.activity, message);
    }

    public void onResult(Result result) {
        owner.activity.postLoginEvents();

        PrefsUtils.putString(owner.activity, PrefsUtils.KEY_NICK_NAME, nickName);
        NineteenApplication.getInstance().getLoginInfo().setNickName(nickName);

        owner.activity.finish();
    }

    /**
     * No loading view is shown for this request.
     */
    public void onStart() {
    }
}
