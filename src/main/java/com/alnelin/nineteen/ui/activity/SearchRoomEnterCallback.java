/*
 * Callback for entering a room from search. The JSON check reply becomes a CheckRoomModel, and a
 * successful check opens MediaPlayActivity for that room. Any other outcome shows an alert dialog
 * with the server message and an OK button that only dismisses it. A failed request just hides the
 * loading view.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.CheckRoomModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import org.json.JSONObject;

/**
 * Search room check callback
 */
class SearchRoomEnterCallback implements ResultCallback {
    final SearchActivity activity;

    SearchRoomEnterCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, Exception e) {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        // optString gives "" for missing keys, so a JSON object without these fields still yields
        // a model with empty values.
        CheckRoomModel room = new CheckRoomModel();
        try {
            JSONObject roomObject = new JSONObject(json);
            room.setRoom_user_id(roomObject.optString("room_user_id"));
            room.setLive_password(roomObject.optString("live_password"));
            room.setRoom_nick(roomObject.optString("room_nick"));
        } catch (Exception e) {
            // Any parse failure, null or non-object text included, returns null, which
            // onPostExecute treats as failure.
            room = null;
        }
        return room;
    }

    public void onPostExecute(int id, Result result) {
        activity.loadingView.setVisibility(View.GONE);
        // Code 0 with a CheckRoomModel opens the player with no cover and the password from the
        // response. Without the model, the server message shows as for other codes.
        if (result.getCode() == 0 && result.getData() != null) {

            CheckRoomModel room = (CheckRoomModel) result.getData();
            Intent i = new Intent(activity, MediaPlayActivity.class);
            i.putExtra("live.roomid", room.getRoom_user_id());
            i.putExtra("live.cover", "");
            i.putExtra("live.password", room.getLive_password());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.scale_init, R.anim.exit_alpha);

        } else {
            // The dialog uses the common_dialog_style theme and this callback's dismiss listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.common_dialog_style);
            builder.setMessage(result.getMsg());
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new SearchDialogDismissListener(this));

            // Showing a dialog on a finishing activity can fail for lack of a valid window, so in
            // that case the dialog is skipped and the message is not shown.
            if (!activity.isFinishing()) {
                builder.create().show();
            }
        }
    }
}
