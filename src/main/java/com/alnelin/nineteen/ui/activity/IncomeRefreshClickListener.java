package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.service.UserInfoService;

class IncomeRefreshClickListener implements View.OnClickListener {
    final IncomeActivity activity;

    IncomeRefreshClickListener(IncomeActivity activity) {
        super();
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
        IncomeRefreshCallback callback = new IncomeRefreshCallback(this);
        // The outcome is handled by the refresh callback below.
        service.getMoneyToAccount(callback);
    }
}
