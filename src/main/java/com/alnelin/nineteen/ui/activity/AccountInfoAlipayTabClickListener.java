/*
 * Selects the second account tab and slides the switcher back to its previous child.
 * AccountInfoBankTabClickListener does the reverse with showNext. The two tabs' selected flags are
 * always changed as a pair.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.alnelin.nineteen.R;

class AccountInfoAlipayTabClickListener implements View.OnClickListener {
    /**
     * The activity whose tabOne, tabTwo and switcher fields this listener changes.
     */
    final AccoutInfoActivity activity;

    AccountInfoAlipayTabClickListener(AccoutInfoActivity activity) {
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
            this.activity.switcher.setInAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.slide_rightsize_in));
            this.activity.switcher.setOutAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.slide_left_out));
            this.activity.switcher.showPrevious();
        }
    }
}
