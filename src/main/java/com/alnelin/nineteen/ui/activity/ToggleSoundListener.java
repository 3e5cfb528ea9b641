package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

/**
 * Flips vibrateSwitch and stores its new state under KEY_MSG_NOTICE, so the view and the stored
 * preference stay in step.
 */
class ToggleSoundListener implements View.OnClickListener {
    final MineSetting owner;

    ToggleSoundListener(MineSetting mineSetting) {
        owner = mineSetting;
    }

    @Override
    public void onClick(View v) {
        // The current selection decides the new value; each branch writes the same value to the
        // view and to the preference.
        if (owner.vibrateSwitch.isSelected()) {
            owner.vibrateSwitch.setSelected(false);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_MSG_NOTICE, false);
        } else {
            owner.vibrateSwitch.setSelected(true);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_MSG_NOTICE, true);
        }
    }
}
