/*
 * Click handler set by LiveListFragment on its pull-refresh header, which launches SearchActivity.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.activity.SearchActivity;

/**
 * Opens the search screen with dialog-style animations. Only valid while the fragment is attached
 * to an activity.
 */
class LiveListSearchClickListener implements View.OnClickListener {

    final LiveListFragment fragment;

    LiveListSearchClickListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both the intent's context and the launcher are the host activity, not the fragment.
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.getActivity().startActivity(intent);
        // Must come right after startActivity to apply to that transition.
        fragment.getActivity().overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

}
