/*
 * Renders chat messages one per row, as a single text view with the sender's nickname followed by
 * the message. The nickname part carries a UserNameSpan, so tapping it opens that user. Rows come
 * from the inherited item list and reuse views through ViewUtils.findViewCached.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.util.ViewUtils;

public class ChatAdapter extends BaseListAdapter<ChatInfo> {
    private LayoutInflater inflater;
    Context context;

    public ChatAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Changes each char in place. 12288 becomes a space. Chars strictly between 65280 and 65375
     * move down by 65248, so 65281 to 65374 become 33 to 126, the printable ASCII range. Every
     * other char is kept, and the length never changes.
     */
    public static String toHalfWidth(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if ((chars[i] > 65280) && (chars[i] < 65375)) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }

        return new String(chars);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat, null);
        }

        EmojiconTextView content = (EmojiconTextView) ViewUtils.findViewCached(convertView, R.id.content);
        // Without LinkMovementMethod the ClickableSpan set below would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        ChatInfo chat = getItem(position);
        String name = chat.getNickname();

        // The whole string is converted before the span is set, and toHalfWidth keeps the length,
        // so name.length() still marks where the nickname ends.
        SpannableStringBuilder sb = new SpannableStringBuilder(toHalfWidth(name + chat.getMsg()));
        sb.setSpan(new UserNameSpan(this, chat), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        content.setText(sb);
        convertView.setId(position);

        // Type 1003 gets the orange background and all others the default one; both branches set
        // it so a recycled row never keeps the previous message's background.
        if (chat.getMsgtype() == 1003) {
            content.setBackgroundResource(R.drawable.chat_message_bg_orange);
        } else {
            content.setBackgroundResource(R.drawable.chat_message_bg);
        }

        return convertView;
    }

    @Override
    protected void onLastItemShown(View convertView) {
    }
}
