/*
 * Handles the replies to LiveRoomFragment's requests by type and updates the fragment's views.
 * Type 2 is the follow request, type 3 carries a viewer list, and type 5 is a sent chat line.
 * onHandleJSON parses the raw body on the way in, and onPostExecute then acts on the parsed
 * Result.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.ArrayList;

class LiveActionCallback implements ResultCallback {
    final LiveRoomFragment fragment;

    LiveActionCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int type,Exception e) {
    }

    /**
     * 解析JSON
     */
    @Override
    public Object onHandleJSON( int type,   String jsonStr) {
        // Only type 3 bodies are parsed: the userList field becomes a list of UserInfo. Every
        // other type gets null data, so its branch below works from the result code and message
        // alone.
        return type == 3 ? JsonUtils.fromJsonArray(JsonUtils.getString(jsonStr, "userList", ""), UserInfo.class):null;
    }

    @Override
    public void onPostExecute( int type,  Result result) {
        switch(type) {
            case 2:
                // A non-zero code means the follow failed; the server message is shown and the
                // follow UI stays as it was.
                if(result.getCode()!=0){
                    ToastUtils.show(fragment.getActivity(), result.getMsg());
                }else {
                    ToastUtils.show(fragment.getActivity(),"关注成功");
                    fragment.followButton.setVisibility(View.GONE);
                    // Storing the followed user id locally is what lets bindReplayInfo hide the
                    // follow button through CollectUtils.isCollected on a later visit.
                    CollectUtils.addCollect(fragment.getActivity(), fragment.replayInfo.getUser().getUser_id());
                    fragment.followLayout.setBackgroundResource(R.drawable.followed_bg);
                }
                break;
            case 3:
                if(result.getData() != null) {
                    ArrayList users = (ArrayList)result.getData();
                    fragment.viewerAdapter.resetItems(users);
                }
                break;
            case 5:
                // The echoed text is read from the input box when the reply arrives and gets a
                // leading colon, so "hi" appears as ":hi" under the logged-in user's nickname.
                ChatInfo info = new ChatInfo();
                info.setMsg(":" + fragment.inputEdit.getText().toString());
                info.setNickname(this.fragment.app.getLoginInfo().getNickName());
                info.setUser_id(this.fragment.app.getLoginInfo().getUserid());
                this.fragment.addChatMessage(info);
                this.fragment.inputEdit.setText("");
                break;
        }


    }
}
