/*
 * Submit listener for the room password. A non-empty entry goes to checkPassword, and an empty one
 * gets a toast asking for the password.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.StringUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Check submit listener
 */
class PassWdRoomCheckSubmitListener implements View.OnClickListener {
    final PassWdRoomCheckActivity activity;

    PassWdRoomCheckSubmitListener(PassWdRoomCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordEdit.getText().toString();
        // StringUtils.isEmpty decides, and the text is passed on exactly as typed, without
        // trimming.
        if (!StringUtils.isEmpty(password)) {
            activity.checkPassword(password);
        } else {
            ToastUtils.show(activity, "请输入口令");
        }
    }
}
