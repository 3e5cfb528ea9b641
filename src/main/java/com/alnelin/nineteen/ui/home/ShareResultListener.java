/*
 * Reports the result of LiveRoomFragment's share dialog as a toast. onMessage shows the success
 * string, and onFinish shows the error string.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

class ShareResultListener implements MessageCallback {
    final LiveRoomFragment fragment;

    ShareResultListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        ToastUtils.show(this.fragment.getActivity(), this.fragment.getString(R.string.share_error));
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(this.fragment.getActivity(), this.fragment.getString(R.string.share_success));
    }
}
