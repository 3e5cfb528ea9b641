/*
 * Click handler for MineFragment's settings entry; it starts MineSetting with an explicit intent
 * built from the fragment's activity.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.MineSetting;

/**
 * Opens the MineSetting screen; the fragment itself stays in place.
 */
class SettingsClickListener implements View.OnClickListener {
    final MineFragment fragment;

    SettingsClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), MineSetting.class));
    }
}
