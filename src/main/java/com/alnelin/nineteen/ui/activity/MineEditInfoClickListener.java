/*
 * Opens the personal info editor from the settings screen with no extras; the settings screen is
 * not finished, so back returns to it.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class MineEditInfoClickListener implements View.OnClickListener {
    final MineSetting setting;

    MineEditInfoClickListener(MineSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(setting, EditPersonalInfoActivity.class);
        setting.startActivity(intent);
    }
}
