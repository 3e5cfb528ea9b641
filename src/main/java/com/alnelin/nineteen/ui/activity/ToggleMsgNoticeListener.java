/*
 * Click handler on the settings screen for the message notice switch. A tap turns a selected
 * switch off and an unselected one on, and writes the result to preferences through PrefsUtils.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

/**
 * Flips msgNoticeSwitch and stores its new state under KEY_MSG_NOTICE, so the view and the stored
 * preference stay in step.
 */
class ToggleMsgNoticeListener implements View.OnClickListener {
    final MineSetting owner;

    ToggleMsgNoticeListener(MineSetting mineSetting) {
        owner = mineSetting;
    }

    @Override
    public void onClick(View v) {
        // The current selection decides the new value; each branch writes the same value to the
        // view and to the preference.
        if (owner.msgNoticeSwitch.isSelected()) {
            owner.msgNoticeSwitch.setSelected(false);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_MSG_NOTICE, false);
        } else {
            owner.msgNoticeSwitch.setSelected(true);
            PrefsUtils.putBoolean(owner, PrefsUtils.KEY_MSG_NOTICE, true);
        }
    }
}
