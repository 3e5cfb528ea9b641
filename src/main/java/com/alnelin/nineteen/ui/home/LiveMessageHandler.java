/*
 * Runs on the fragment's handler and turns posted messages into UI changes: 1001 fades the chat
 * list, 2001 adds a ChatInfo, 2003 passes arg1 to the page-select listener, and 2007 replaces the
 * viewer list.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Handler;
import android.os.Message;

import com.alnelin.nineteen.entity.ChatInfo;

import java.util.List;

class LiveMessageHandler extends Handler {
    final LiveRoomFragment fragment;

    LiveMessageHandler(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            // Message 1001 is posted by LiveRoomFragment.scheduleAutoHide six seconds after the
            // last chat activity.
            case 1001:
                fragment.fadeOut(fragment.chatList);
                break;
            case 2001:
                ChatInfo info = (ChatInfo)message.obj;
                fragment.addChatMessage(info);
                break;
            case 2003:
                int value = message.arg1;
                if(fragment.timeListener != null) {
                    fragment.timeListener.onPageSelected(value);
                }
                break;
            case 2007:
                // A null payload leaves the current viewers in place.
                if(message.obj != null) {
                    List users = (List)message.obj;
                    fragment.viewerAdapter.resetItems(users);
                }
                break;

        }
    }
}
