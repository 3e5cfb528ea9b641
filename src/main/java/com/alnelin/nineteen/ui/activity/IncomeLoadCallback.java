/*
 * Callback for the income request on IncomeActivity. onStart shows and animates the loading view.
 * onError stops and hides it and toasts the message. onResult stops and hides it, then passes the
 * data to showIncome.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.IncomeModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.ToastUtils;

class IncomeLoadCallback implements ResultCallback {
    final IncomeActivity activity;

    IncomeLoadCallback(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        this.activity.loadingView.stopLoading();
        this.activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(this.activity, message);
    }

    @Override
    public void onResult(Result result) {
        this.activity.loadingView.stopLoading();
        this.activity.loadingView.setVisibility(View.GONE);
        // The data is cast to IncomeModel, so this request must deliver that type in its Result.
        this.activity.showIncome((IncomeModel) result.getData());
    }

    @Override
    public void onStart() {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.loadingView.startLoading();
    }
}
