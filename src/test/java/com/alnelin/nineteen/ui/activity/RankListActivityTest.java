/*
 * Opens the rank list from the main screen and checks its period tabs and rows. list finds a tab's
 * page by the "rank.type" argument of its fragment and returns that page's list view. The day page
 * loads on opening and the week page only when its tab is chosen; tapping the row of a seeded user
 * opens that user's profile.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.RankInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {
    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * Throws an AssertionError naming the period when no fragment has that type.
     */
    private static ListView list(RankListActivity rank, String period) {
        for (Fragment page : rank.getSupportFragmentManager().getFragments()) {
            if (period.equals(page.getArguments().getString("rank.type"))) {
                return (ListView) page.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError(period);
    }

    @Test
    public void periodTabsLoadTheirRanksAndARowOpensTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.list_rank_img).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), open.getComponent().getClassName());
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class, open).setup().get();

        final ListView day = list(rank, "day");
        Backend.await("day rank", () -> day.getAdapter() != null);
        final ListView week = list(rank, "week");
        // The week page has no adapter until its tab is chosen, so it loads only when selected.
        assertNull(week.getAdapter());

        // The tab views sit in the first child of the sliding tab strip; index 1 is the week tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) rank.findViewById(R.id.sliding_tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Backend.await("week rank", () -> week.getAdapter() != null);
        // the seeded replay of user 100002 ended two days ago, which counts for the week
        ListAdapter rows = week.getAdapter();
        int row = 0;
        // Scans forward until the row of user 100002; the search has no upper bound, so that user
        // must be in the week's list.
        while (!"100002".equals(((RankInfo) rows.getItem(row)).getUser_id())) {
            row++;
        }
        rows.getView(row, null, week).performClick();
        Intent user = shadowOf(rank).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("100002", user.getStringExtra("userId"));
    }
}
