/*
 * Submits the typed nickname through userService.updateUserInfo, with RegisterNickNameCallback
 * handling the reply. An empty entry is refused with a prompt instead.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.StringUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * 提交修改
 */
class RegisterNickNameSubmitListener implements View.OnClickListener {
    final RegisterNickNameActivity activity;

    RegisterNickNameSubmitListener(RegisterNickNameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String nickName = activity.nickNameInput.getText().toString();
        if (!StringUtils.isEmpty(nickName)) {
            // Only the nickname is set here; the other two arguments are passed as "" and 0.
            activity.userService.updateUserInfo(nickName, "", 0, new RegisterNickNameCallback(this, nickName));
            return;
        }
        ToastUtils.show(activity, "请填写昵称");
    }
}
