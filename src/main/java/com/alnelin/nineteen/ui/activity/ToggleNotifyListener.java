package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

class ToggleNotifyListener implements View.OnClickListener {
    final MineSetting owner;

    ToggleNotifyListener(MineSetting mineSetting) {
        owner = mineSetting;
    }

    @Override
    public void onClick(View v) {
        // The current selection decides the new value; each branch writes the same value to the
        // view and to the preference.
        if (owner.soundSwitch.isSelected()) {
            owner.soundSwitch.setSelected(false);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_LIVE_NOTICE, false);
        } else {
            owner.soundSwitch.setSelected(true);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_LIVE_NOTICE, true);
        }
    }
}
