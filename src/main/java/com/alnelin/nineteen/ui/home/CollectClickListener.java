/*
 * Opens FansAndFollowActivity for the profile's userId. It passes mode 0 when the stored login id
 * matches that userId and mode 2 otherwise; FansClickListener does the same with 1 and 3.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.ui.activity.FansAndFollowActivity;
import com.alnelin.nineteen.util.PrefsUtils;

class CollectClickListener implements View.OnClickListener {
    final MineFragment fragment;

    CollectClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String loginId = PrefsUtils.getString(this.fragment.getActivity(), PrefsUtils.KEY_USER_ID);
        // Calling equals on loginId lets a null login id or a null fragment userId fall to the
        // visitor branch.
        if (loginId != null && loginId.equals(this.fragment.userId)) {
            FansAndFollowActivity.start(this.fragment.getActivity(), this.fragment.userId, 0);
        } else {
            FansAndFollowActivity.start(this.fragment.getActivity(), this.fragment.userId, 2);
        }
    }
}
