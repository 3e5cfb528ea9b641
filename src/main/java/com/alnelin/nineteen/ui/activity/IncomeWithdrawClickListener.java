/*
 * Click handler that sends a withdraw request through a UserInfoService kept on the income
 * activity. The service is created lazily, and each tap routes the reply to a newly built
 * IncomeWithdrawCallback.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.service.UserInfoService;

class IncomeWithdrawClickListener implements View.OnClickListener {
    final IncomeActivity activity;

    IncomeWithdrawClickListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Creates the service on the first tap and stores it on the activity, so later taps reuse
        // the same instance.
        if(this.activity.incomeService == null) {
            this.activity.incomeService = new UserInfoService();
        }

        UserInfoService service = this.activity.incomeService;
        IncomeWithdrawCallback callback = new IncomeWithdrawCallback(this);
        // The outcome is handled by the withdraw callback below.
        service.getMoneyToAccount(callback);
    }
}
