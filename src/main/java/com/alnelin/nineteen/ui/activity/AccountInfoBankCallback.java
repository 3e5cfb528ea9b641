/*
 * Ties one account-info request to the loading view and reports the outcome in a toast: a fixed
 * change message on success, the error text on failure.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.ToastUtils;

class AccountInfoBankCallback implements ResultCallback {
    /**
     * Reached through its loadingView field, which must be set before onStart.
     */
    final AccoutInfoActivity activity;

    AccountInfoBankCallback(AccoutInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The loader shows on start. Both result and error stop and hide it, so it never stays up
        // after a callback.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.startLoading();
    }

    @Override
    public void onResult(Result result) {
        activity.loadingView.stopLoading();
        activity.loadingView.setVisibility(View.GONE);
        // Success always reports a change, whatever the result holds. Errors show the given text
        // as is.
        ToastUtils.show(activity, "修改成功");
    }

    @Override
    public void onError(String error) {
        activity.loadingView.stopLoading();
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(activity, error);
    }
}
