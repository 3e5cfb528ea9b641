/*
 * Click handler on the settings screen that flips the live notice switch view and saves its new
 * state as the live notice preference, so the switch and the stored value match.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

class ToggleLiveNoticeListener implements View.OnClickListener {
    final MineSetting owner;

    ToggleLiveNoticeListener(MineSetting mineSetting) {
        owner = mineSetting;
    }

    @Override
    public void onClick(View v) {
        // The current selection decides the new value; each branch writes the same value to the
        // view and to the preference.
        if (owner.liveNoticeSwitch.isSelected()) {
            owner.liveNoticeSwitch.setSelected(false);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_LIVE_NOTICE, false);
        } else {
            owner.liveNoticeSwitch.setSelected(true);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_LIVE_NOTICE, true);
        }
    }
}
