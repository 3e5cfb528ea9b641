/*
 * Callback for the room password check. The response JSON becomes a CheckRoomModel; a successful
 * check opens MediaPlayActivity for that room, and any other outcome toasts the server message.
 * The loading view is hidden on every path.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.CheckRoomModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

import org.json.JSONObject;

/**
 * Check result callback
 */
class PassWdRoomCheckResultCallback implements ResultCallback {
    final PassWdRoomCheckActivity activity;

    PassWdRoomCheckResultCallback(PassWdRoomCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Only hides the loading view; no message is shown for a failed request.
     */
    @Override
    public void onError(int id, Exception e) {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        // optString gives "" for a missing key, so a JSON object without these fields still yields
        // a model, with empty values.
        CheckRoomModel room = new CheckRoomModel();
        try {
            JSONObject roomObject = new JSONObject(json);
            room.setRoom_user_id(roomObject.optString("room_user_id"));
            room.setLive_password(roomObject.optString("live_password"));
            room.setRoom_nick(roomObject.optString("room_nick"));
        } catch (Exception e) {
            room = null;
        }
        return room;
    }

    public void onPostExecute(int id, Result result) {
        activity.loadingView.setVisibility(View.GONE);
        // Code 0 with a CheckRoomModel counts as success. Without the model, the server message
        // shows as for other codes.
        if (result.getCode() == 0 && result.getData() != null) {

            CheckRoomModel room = (CheckRoomModel) result.getData();
            Intent i = new Intent(activity, MediaPlayActivity.class);
            i.putExtra("live.roomid", room.getRoom_user_id());
            // The cover extra is left empty, while the password from the response goes on to the
            // player.
            i.putExtra("live.cover", "");
            i.putExtra("live.password", room.getLive_password());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.scale_init, R.anim.exit_alpha);

        } else {
            ToastUtils.show(activity, result.getMsg());
        }
    }
}
