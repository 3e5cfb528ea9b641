/*
 * Keeps one StubServer backend per test JVM and offers a polling wait that keeps the Robolectric
 * main looper running, so replies posted by network threads get delivered while the test waits.
 */
package com.alnelin.nineteen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnelin.nineteen.stubserver.StubServer;

import java.util.concurrent.Callable;

/**
 * Test support: the backend stand-in on the app's fixed ports (80, 443, chat 8000), started once for the
 * test JVM, and a wait that runs the main looper while the app's network threads answer.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer start() {
        // synchronized plus the null check start the server only once; a failed start is rethrown
        // unchecked with a message.
        if (server == null) {
            try {
                server = new StubServer(80, 443, 8000).start();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Each pass runs the main-thread work that has arrived, then tests the condition;
                // a 20 ms sleep separates passes.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }
}
