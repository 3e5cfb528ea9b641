/*
 * Reports the outcome of a share from the playback screen: onFinish shows an error toast, while
 * onMessage tells the server about the share and shows a success toast.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.service.RoomApi;
import com.alnelin.nineteen.util.ToastUtils;

class MediaPlayShareCallback implements MessageCallback {
    final MediaPlayActivity activity;

    MediaPlayShareCallback(MediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ToastUtils.show(activity, activity.getString(R.string.share_error));
    }

    @Override
    public void onMessage(String message) {
        // The RoomApi is created lazily and stored on the activity, so later shares reuse it.
        if (null == activity.roomApi) {
            activity.roomApi = new RoomApi();
        }
        // Sends type 1, the room owner's user id and the share message, with null as the last
        // argument.
        activity.roomApi.shareVideoSuccessCallback(1, activity.roomInfo.getRoom_user_id(), message, null);
        ToastUtils.show(activity, activity.getString(R.string.share_success));
    }
}
