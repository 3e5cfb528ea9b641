/*
 * Turns each non-zero status event from the push library into a dialog showing its text, built on
 * the UI thread; status 0 and events arriving once the fragment has no activity are dropped.
 */
package com.alnelin.nineteen.ui.home;

import com.solnotor.live.interfaces.IjkLiveInterface;

class LiveEventListener implements IjkLiveInterface.OnLiveEventListener {
    final LivePushFragment fragment;

    LiveEventListener(LivePushFragment livePushFragment) {
        this.fragment = livePushFragment;
    }

    @Override
    public void onLiveEvent(int status, String param) {
        if(status != 0){
            if(fragment.getActivity() != null){
                fragment.getActivity().runOnUiThread(new LiveEventRunnable(this, param));
            }
        }
    }
}
