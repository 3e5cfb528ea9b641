/*
 * Tap handler in MineFragment that opens MyMessageActivity.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.MyMessageActivity;

/**
 * Opens messages with "syscount" set to the loaded user's message count, or 0 before the profile
 * has loaded.
 */
class MessageClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MessageClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), MyMessageActivity.class);
        // Read from fragment.user at tap time, so a profile loaded later is reflected. For
        // example, a user with 5 messages sends 5.
        intent.putExtra("syscount", this.fragment.user == null ? 0 : this.fragment.user.getMsg_num());
        this.fragment.startActivity(intent);
    }
}
