/*
 * Checks that an uncaught exception on a plain thread leaves exactly one crash file under external
 * storage's 19bo/_crash, holding the exception and a device fingerprint line.
 */
package com.alnelin.nineteen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aThreadsUncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        // The external storage state is set to mounted before anything is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app made its folders on first start; this test's storage is new
        File dir = new File(Environment.getExternalStorageDirectory(), "19bo/_crash");
        dir.mkdirs();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("upload worker failed");
        });
        worker.start();
        // The uncaught handler runs on the dying thread, so join returns only after it has
        // finished.
        worker.join();

        File[] logs = dir.listFiles();
        assertEquals("crash logs (did a thread crash earlier in this JVM?)", 1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("IllegalStateException: upload worker failed"));
        assertTrue(log, log.contains("Android.FINGERPRINT"));
    }
}
