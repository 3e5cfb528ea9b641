/*
 * Confirming the dialog tells the server the live has ended, opens the end screen on the hosting
 * MediaRecordActivity and finishes that activity.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.ui.activity.MediaRecordActivity;

class StopLiveClickListener implements View.OnClickListener {
    final LivePushFragment fragment;

    StopLiveClickListener(LivePushFragment livePushFragment) {
        this.fragment = livePushFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyLiveStop();
        ((MediaRecordActivity)fragment.getActivity()).openEndActivity();
        fragment.getActivity().finish();
    }
}
