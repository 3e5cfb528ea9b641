/*
 * Makes the nickname part of a chat line clickable, so a tap opens MineActivity for that message's
 * user. The text is drawn in the chat_name color with no underline.
 */
package com.alnelin.nineteen.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.ui.activity.MineActivity;

class UserNameSpan extends ClickableSpan {
    final ChatAdapter chatAdapter;
    private ChatInfo chat;

    public UserNameSpan(ChatAdapter chatAdapter, ChatInfo chat) {
        this.chatAdapter = chatAdapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View widget) {
        MineActivity.launch(chat.getUser_id(), chatAdapter.context);
    }

    @Override
    public void updateDrawState(TextPaint p) {
        // Runs each time the span is drawn. Turning the underline off replaces the underline
        // ClickableSpan draws by default.
        p.setColor(chatAdapter.context.getResources().getColor(R.color.chat_name));
        p.setUnderlineText(false);
    }

}
