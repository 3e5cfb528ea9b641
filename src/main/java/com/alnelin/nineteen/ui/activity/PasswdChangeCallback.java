/*
 * Handles the server's answer to a password change started by SubmitPasswdListener, reaching
 * ModifyPasswdActivity through that listener's owner. Every outcome first hides and stops the
 * loading view. A zero code shows a success toast and closes the screen, another code shows the
 * server's message, and an exception only clears the loading view.
 */
package com.alnelin.nineteen.ui.activity;

import android.util.Log;
import android.view.View;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

class PasswdChangeCallback implements ResultCallback {
    final SubmitPasswdListener parent;

    PasswdChangeCallback(SubmitPasswdListener submitPasswdListener) {
        parent = submitPasswdListener;
    }

    @Override
    public Object onHandleJSON(int tag, String dataStr) {
        Log.d("strong", "passwd passwd " + dataStr);
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        parent.owner.loadingView.setVisibility(View.GONE);
        parent.owner.loadingView.stopLoading();
        if (result.getCode() == 0) {
            ToastUtils.show(parent.owner, "\u4fee\u6539\u5bc6\u7801\u6210\u529f");
            parent.owner.finish();
        } else {
            ToastUtils.show(parent.owner, result.getMsg());
        }
    }

    @Override
    public void onError(int tag, Exception e) {
        parent.owner.loadingView.setVisibility(View.GONE);
        parent.owner.loadingView.stopLoading();
    }
}
