/*
 * Closes the settings screen when its back view is tapped, doing nothing else.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class MineSettingBackClickListener implements View.OnClickListener {
    final MineSetting setting;

    MineSettingBackClickListener(MineSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        setting.finish();
    }
}
