/*
 * Tracks every activity's lifecycle state through callbacks registered at app creation. After each
 * test it drains pending HTTP replies, walks the still-open activities down through pause, stop
 * and destroy, newest first, and resets the default event bus. requestsInFlight reads the app's
 * OkHttp dispatcher by reflection; the other helpers and the tests use it to wait for the network
 * to go quiet.
 */
package com.alnelin.nineteen.app;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alnelin.nineteen.task.HttpClient;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.TestLifecycleApplication;

/**
 * Test support: Robolectric runs the app under this subclass (its "Test" name prefix). All tests share one
 * JVM, so after each test it ends the activities the test left open (their chat clients and event-bus
 * registrations go with them) and gives the next test a fresh default event bus. Replies to requests the test
 * left in flight are awaited and dropped, so that none reaches the next test's screens.
 */
public class TestNineteenApplication extends NineteenApplication implements TestLifecycleApplication {
    /**
     * Values: 0 created or stopped, 1 started or paused, 2 resumed; a destroyed activity is
     * removed. Re-putting a key keeps its first place, so order is creation order.
     */
    private final Map<Activity, Integer> states = new LinkedHashMap<Activity, Integer>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { states.put(activity, 0); }
            public void onActivityStarted(Activity activity) { states.put(activity, 1); }
            public void onActivityResumed(Activity activity) { states.put(activity, 2); }
            public void onActivityPaused(Activity activity) { states.put(activity, 1); }
            public void onActivityStopped(Activity activity) { states.put(activity, 0); }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { states.remove(activity); }
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Replies are dropped first so none is handled by a screen being torn down.
        dropRepliesInFlight();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<Activity>(states.keySet());
        // Backwards from the newest, so later activities end before the ones beneath them.
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            try {
                // A resumed activity traces 2, pause, 1, stop, 0, destroy, since each call's
                // callback updates the state the next check reads.
                if (states.get(activity) == 2) instrumentation.callActivityOnPause(activity);
                if (states.get(activity) == 1) instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException e) {
                System.err.println("after " + method.getName() + ": " + activity + " did not end: " + e);
            }
        }
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Clearing EventBus's static default instance makes the next getDefault() build a
            // fresh bus.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's requests not yet answered. */
    public static int requestsInFlight() {
        try {
            Field client = HttpClient.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(HttpClient.getInstance())).getDispatcher();
            // Running plus queued calls; 0 means every request has been answered.
            return calls.getRunningCallCount() + calls.getQueuedCallCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app's requests are answered; their replies then wait on the main looper, which this does not run. */
    public static void awaitRepliesInFlight() {
        try {
            long end = System.currentTimeMillis() + 15000;
            // Polls every 10 ms and gives up silently after 15 s.
            while (requestsInFlight() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void dropRepliesInFlight() {
        awaitRepliesInFlight();
        // Removes every reply already posted to HttpClient's main handler, so none runs later.
        HttpClient.mainHandler.removeCallbacksAndMessages(null);
    }
}
