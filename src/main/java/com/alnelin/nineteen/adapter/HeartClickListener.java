/*
 * Handles a tap on a feed item's heart. A user who is not logged in gets the login dialog.
 * Otherwise it adds a heart view, raises the item's like count by one locally and reports the new
 * count through the adapter's callback.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.util.PrefsUtils;

class HeartClickListener implements View.OnClickListener {
    final MixedFeedAdapter adapter;

    HeartClickListener(MixedFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 点赞
        String userId = PrefsUtils.getString(adapter.context, PrefsUtils.KEY_USER_ID);
        // A null or empty user id counts as not logged in, and then nothing else changes.
        if (userId == null || userId.equals("")) {
            // 先登录
            adapter.showLoginDialog();

            return;
        }

        // The tapped view's tag has to be the row's HeartViewHolder, whose position picks the
        // item.
        HeartViewHolder holder = (HeartViewHolder) v.getTag();
        holder.heartPanel.addHeartView(adapter.context);

        PhotoList photoList = (PhotoList) adapter.getItem(holder.position);
        // The count is kept as a string, so "12" is parsed, becomes 13, and is stored back and
        // shown as "13"; a non-numeric value throws NumberFormatException.
        int count = Integer.parseInt(photoList.getPhoto_zan()) + 1;
        photoList.setPhoto_zan(String.valueOf(count));
        holder.likeCountView.setText(String.valueOf(count));

        // The callback is optional and gets the owner's user id, the photo id as a string and the
        // new count.
        if (adapter.callback != null) {
            adapter.callback.onResult(photoList.getUser_id(),
                    String.valueOf(photoList.getId()), photoList.getPhoto_zan());
        }
    }
}
