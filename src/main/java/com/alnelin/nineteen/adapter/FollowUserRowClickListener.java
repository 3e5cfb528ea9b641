/*
 * Row click handler for FollowUserAdapter that hides the soft keyboard and then opens the profile
 * of the user given as user2. The adapter and user passed to super are kept by the parent class,
 * but this onClick never uses them.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.view.View;

import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.ui.activity.MineActivity;
import com.alnelin.nineteen.util.KeyboardUtils;

/**
 * Extends FollowUserClickListener but overrides onClick completely, so the inherited follow toggle
 * never runs from this listener.
 */
class FollowUserRowClickListener extends FollowUserClickListener {
    /**
     * The user whose profile this row opens.
     */
    private final UserInfo user2;
    /**
     * Supplies the context for the keyboard call and for the profile launch.
     */
    final FollowUserAdapter adapter2;

    FollowUserRowClickListener(FollowUserAdapter adapter, FollowUserAdapter adapter2, UserInfo user, UserInfo user2) {
        super(adapter, user);
        this.adapter2 = adapter2;
        this.user2 = user2;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        KeyboardUtils.hideKeyboard((Activity) adapter2.context);
        MineActivity.launch(user2.getUser_id(), adapter2.context);
    }
}
