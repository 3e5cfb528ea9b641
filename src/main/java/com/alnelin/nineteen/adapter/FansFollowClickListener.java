/*
 * Follow-button handler that maps the tag's row position to a user through the adapter and hands
 * that user's id to toggleFollow.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

/**
 * Reads the row position from the button's tag and toggles follow for that user.
 */
class FansFollowClickListener implements View.OnClickListener {
    final FollowAdapter adapter;

    FansFollowClickListener(FollowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row position, or the cast throws.
        int position = (int) v.getTag();
        String userId = adapter.getUser(position).getUser_id();

        adapter.toggleFollow(userId);
    }
}
