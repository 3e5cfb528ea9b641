/*
 * Opens FansAndFollowActivity for the profile's userId. It passes mode 1 when the login id read
 * from PrefsUtils on each click matches that userId, and mode 3 when it does not.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.ui.activity.FansAndFollowActivity;
import com.alnelin.nineteen.util.PrefsUtils;

class FansClickListener implements View.OnClickListener {
    final MineFragment fragment;

    FansClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String loginId = PrefsUtils.getString(this.fragment.getActivity(), PrefsUtils.KEY_USER_ID);
        // A missing login id also goes to mode 3.
        if (loginId != null && loginId.equals(this.fragment.userId)) {
            FansAndFollowActivity.start(this.fragment.getActivity(), this.fragment.userId, 1);
        } else {
            FansAndFollowActivity.start(this.fragment.getActivity(), this.fragment.userId, 3);
        }
    }
}
