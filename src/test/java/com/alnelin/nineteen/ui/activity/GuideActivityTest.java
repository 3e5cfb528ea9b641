/*
 * Drives the guide screen through Robolectric. Starting it must record the guide as seen and give
 * a pager of four pages, and only the page whose "index" argument is 3 may show the finish button.
 * Clicking that button must start the main screen and finish the guide.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void onlyTheLastPageEntersTheMainScreen() {
        // setup() runs create, start, resume and visible, so every page's view exists before the
        // loop below reads it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(PrefsUtils.getBoolean(guide, "guide.status", false));
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());

        View enter = null;
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            View button = page.getView().findViewById(R.id.guide_finish);
            boolean last = page.getArguments().getInt("index") == 3;
            assertEquals(last ? View.VISIBLE : View.GONE, button.getVisibility());
            // enter keeps the last page's button; if no page had index 3, it stays null and the
            // click below throws.
            enter = last ? button : enter;
        }
        pager.setCurrentItem(3);
        enter.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
