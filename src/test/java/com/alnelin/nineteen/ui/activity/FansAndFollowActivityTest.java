/*
 * Checks FansAndFollowActivity's list for one user. The test builds 31 followers and checks paging
 * in steps of 30 and the follower's avatar link to a profile. It also checks that an empty
 * following list shows the empty view. Each screen is opened by open with a userId and a kind; the
 * titles show kind 3 lists fans and kind 2 lists follows.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.ui.home.Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansAndFollowActivityTest {

    private static FansAndFollowActivity open(String userId, int kind) {
        return Robolectric.buildActivity(FansAndFollowActivity.class,
                new Intent().putExtra("userId", userId).putExtra("kind", kind)).setup().get();
    }

    @Test
    public void fansArePagedThirtyAtATimeAndAnEmptyListShowsTheEmptyView() throws Exception {
        Backend.start();
        Fixtures.newUser();
        // star is the first user. Each loop step makes a new user who follows star, giving 31
        // fans.
        String star = Fixtures.me();
        for (int i = 0; i < 31; i++) {
            Fixtures.newUser();
            Fixtures.follow(star);
        }
        // After the loop the current user is the 31st follower.
        String last = Fixtures.me();

        final FansAndFollowActivity fans = open(star, 3);
        assertEquals("TA的粉丝", fans.titleText.getText().toString());
        Backend.await("first page", () -> fans.adapter.getCount() == 30);
        // After the first page of 30 has loaded, page holds 2, the next page to request.
        assertEquals(2, fans.page);
        // Selecting the last row makes the list ask for page 2. That adds the one remaining fan:
        // 30 + 1 = 31.
        fans.listView.setSelection(fans.listView.getCount() - 1);
        Backend.await("second page", () -> fans.adapter.getCount() == 31);
        assertEquals(View.GONE, fans.findViewById(R.id.empty_view_fans).getVisibility());
        // Index 30 is the last row, and it holds the newest follower.
        assertEquals(last, ((UserInfo) fans.adapter.getItem(30)).getUser_id());

        // The row's view is built straight from the adapter, and its avatar is clicked. This opens
        // MineActivity with that user's id.
        fans.adapter.getView(30, null, fans.listView).findViewById(R.id.avatar).performClick();
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(last, profile.getStringExtra("userId"));

        final FansAndFollowActivity follows = open(star, 2);
        assertEquals("TA的关注", follows.titleText.getText().toString());
        // star follows nobody. The follow list ends with no rows and the empty view shown.
        Backend.await("empty view", () -> follows.findViewById(R.id.empty_view_fans).getVisibility() == View.VISIBLE);
        assertEquals(0, follows.adapter.getCount());
    }
}
