/*
 * Selects the first account tab and advances the switcher with showNext, using the protocol tab
 * animations. It mirrors AccountInfoAlipayTabClickListener, which selects the second tab and calls
 * showPrevious.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.alnelin.nineteen.R;

/**
 * 账号信息tab点击监听器
 *
 */
class AccountInfoBankTabClickListener implements View.OnClickListener {
	final AccoutInfoActivity activity;
	AccountInfoBankTabClickListener(AccoutInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap on the already selected first tab does nothing, so the switcher never advances
		// twice.
		if (!activity.tabOne.isSelected()) {
			activity.tabOne.setSelected(true);
			activity.tabTwo.setSelected(false);
			activity.switcher.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_protocol_tab_in));
			activity.switcher.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_protocol_tab_out));
			activity.switcher.showNext();
		} 
	}
}
