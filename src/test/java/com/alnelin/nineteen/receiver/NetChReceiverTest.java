/*
 * Drives connectivity changes through Robolectric's ConnectivityManager shadow and checks that the
 * static ConfigFlags.networkAvailable follows them while an activity is running. GuideActivity is
 * set up first for that reason. The flag outlives the test, so tearDown puts it back to true.
 */
package com.alnelin.nineteen.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alnelin.nineteen.config.ConfigFlags;
import com.alnelin.nineteen.ui.activity.GuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetChReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ConfigFlags.networkAvailable = true;
    }

    /**
     * Sets the active network, where null means none, then broadcasts CONNECTIVITY_ACTION and
     * idles the main looper so registered receivers have run before the flag is read.
     */
    private void connect(NetworkInfo network) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anActivityFollowsTheNetworkInTheFlag() {
        Robolectric.buildActivity(GuideActivity.class).setup();
        // With no active network the flag must drop to false.
        connect(null);
        assertFalse(ConfigFlags.networkAvailable);
        // A connected mobile network must turn the flag back to true.
        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(ConfigFlags.networkAvailable);
    }
}
