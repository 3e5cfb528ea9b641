/*
 * Drives the loading view of AccoutInfoActivity through one request. onStart shows and animates
 * it, and onResult or onError stops and hides it. onResult ignores the Result it receives.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Ties the account-info request state to the loading view.
 */
class AccountInfoAlipayCallback implements ResultCallback {
    /**
     * The activity's loadingView must already be set when onStart runs.
     */
    final AccoutInfoActivity owner;

    AccountInfoAlipayCallback(AccoutInfoActivity accoutInfoActivity) {
        owner = accoutInfoActivity;
    }

    @Override
    public void onStart() {
        owner.loadingView.setVisibility(View.VISIBLE);
        owner.loadingView.startLoading();
    }

    @Override
    public void onResult(Result result) {
        // Success and error both stop and hide the loader; only an error also shows a message.
        owner.loadingView.stopLoading();
        owner.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        owner.loadingView.stopLoading();
        owner.loadingView.setVisibility(View.GONE);
        // The error text is shown exactly as received.
        ToastUtils.show(owner, message);
    }
}
