/*
 * Handles taps from a MsgPushAdapter row for one push. The follow button toggles following through
 * the adapter's followService, and the avatar opens the sender's profile. The follow choice reads
 * push.getIsCollect(), which MsgPushAdapter sets from the local store on each bind, so it reflects
 * the state at the last bind.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.activity.MineActivity;

public class MsgFollowClickListener implements View.OnClickListener {
    private ResultCallback callback;
    MsgPush push;
    final MsgPushAdapter adapter;

    public MsgFollowClickListener(MsgPushAdapter adapter, MsgPush push) {
        this.adapter = adapter;
        // Each listener owns its own callback, which reads the adapter and push back through these
        // fields.
        callback = new MsgFollowCallback(this);
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        // MsgPushAdapter attaches separate instances to both the button and the avatar; the tapped
        // view's id picks the action.
        switch (v.getId()) {
            case R.id.lf_btn_follow:
                if (push.getIsCollect()) {
                    adapter.followService.delCollect(2, push.getUser_id(), callback);
                } else {
                    adapter.followService.addCollect(1, push.getUser_id(), callback);
                }
                break;
            case R.id.lf_iv_avatar:
                MineActivity.launch(push.getUser_id(), adapter.context);
                break;
        }
    }
}
