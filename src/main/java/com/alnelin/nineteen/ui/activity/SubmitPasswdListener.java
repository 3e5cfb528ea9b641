/*
 * Validates the password form on ModifyPasswdActivity and sends the change request. The old, new
 * and confirmation fields must all be non-empty, and the confirmation must equal the new password;
 * the first failing check shows a toast and stops. Otherwise it shows the loading view, creates
 * the activity's UserInfoService if needed, and calls updatePassword with the saved account name,
 * the old and new passwords, and a PasswdChangeCallback.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ToastUtils;

class SubmitPasswdListener implements View.OnClickListener {

    final ModifyPasswdActivity owner;

    SubmitPasswdListener(ModifyPasswdActivity modifyPasswdActivity) {
        owner = modifyPasswdActivity;
    }

    @Override
    public void onClick(View v) {
        String oldPwd = owner.oldPwdEdit.getText().toString();
        String newPwd = owner.newPwdEdit.getText().toString();
        String confPwd = owner.confirmPwdEdit.getText().toString();
        if (oldPwd == null || oldPwd.equals("")) {
            ToastUtils.show(owner, "\u65e7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (newPwd == null || newPwd.equals("")) {
            ToastUtils.show(owner, "\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (confPwd == null || confPwd.equals("")) {
            ToastUtils.show(owner, "\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (!confPwd.equals(newPwd)) {
            ToastUtils.show(owner, "\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4");
            return;
        }
        // The loading view is shown before the request is sent, and PasswdChangeCallback hides it
        // again on any result or error.
        owner.loadingView.setVisibility(View.VISIBLE);
        owner.loadingView.startLoading();
        if (owner.userService == null)
            owner.userService = new UserInfoService();
        String username = PrefsUtils.getString(owner, PrefsUtils.KEY_ACCOUNT);
        owner.userService.updatePassword(username, oldPwd, newPwd,
                new PasswdChangeCallback(this));
    }

}
