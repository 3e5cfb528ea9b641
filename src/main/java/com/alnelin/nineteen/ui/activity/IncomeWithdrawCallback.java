/*
 * Callback for the withdraw request started by the withdraw click listener. It reaches the income
 * activity through that listener and reports every outcome in a dialog.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;

class IncomeWithdrawCallback implements ResultCallback {
    final IncomeWithdrawClickListener owner;

    IncomeWithdrawCallback(IncomeWithdrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
        // Errors are shown in a dialog here, not a toast.
        this.owner.activity.showDialog(message);
    }

    @Override
    public void onResult(Result result) {
        // Code 0 resets the shown total to zero with the currency prefix, giving "￥ 0". The server
        // message is shown in every case.
        if(result.getCode() == 0) {
            this.owner.activity.totalMoneyText.setText("￥ 0");
        }

        this.owner.activity.showDialog(result.getMsg());
    }

    /**
     * Nothing is shown when the request starts.
     */
    @Override
    public void onStart() {
    }
}
