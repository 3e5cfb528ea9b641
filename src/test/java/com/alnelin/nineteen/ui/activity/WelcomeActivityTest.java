/*
 * Tests where the welcome screen goes next. After a delay of more than 1400 ms and at most 1500 ms
 * of main-looper time, the welcome screen starts the guide on a first run, or the main screen once
 * "guide.status" is true in the preferences, and then it finishes.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnelin.nineteen.util.PrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static String next() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing has started at 1400 ms, but by 1500 ms the next screen has started, which bounds
        // the delay between those two values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(welcome.isFinishing());
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void theFirstRunGoesToTheGuideAndLaterRunsToTheMainScreen() {
        assertEquals(GuideActivity.class.getName(), next());
        // The second call sees this flag and skips the guide. The first call ran with the flag
        // unset.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "guide.status", true);
        assertEquals(MainActivity.class.getName(), next());
    }
}
