package com.alnelin.nineteen.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

class AccountTabClickListener implements View.OnClickListener {
    final AccoutInfoActivity activity;

    AccountTabClickListener(AccoutInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Acts only when the second tab is not already selected, so repeated taps never step the
        // switcher twice.
        if(!this.activity.tabTwo.isSelected()) {
            this.activity.tabOne.setSelected(false);
            this.activity.tabTwo.setSelected(true);
            // The animations must be set before showPrevious so the switch uses them.
            this.activity.switcher.setInAnimation(AnimationUtils.loadAnimation(this.activity, 2130968598));
            this.activity.switcher.setOutAnimation(AnimationUtils.loadAnimation(this.activity, 2130968593));
            this.activity.switcher.showPrevious();
        }
    }
}
