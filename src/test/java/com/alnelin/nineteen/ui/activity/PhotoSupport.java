/*
 * Helpers shared by the photo tests. login drives the real login screen, picture writes a JPEG
 * with a known layout into the cache dir, and call sends one API request as the current user.
 * await wraps Backend.await and moves the main looper's clock forward on every poll, so that
 * delayed work can finish while a test waits.
 */
package com.alnelin.nineteen.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.HttpClient;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.UserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the photo-post tests: login through the app, a small picture, waits that let the clock run. */
final class PhotoSupport {
    private PhotoSupport() {
    }

    /** Like Backend.await, but advances the main looper's clock so that delayed posts and animations run. */
    static void await(String what, Callable<Boolean> condition) {
        Backend.await(what, () -> {
            // Each poll moves the clock 50 ms, so a post delayed by 200 ms runs only after at
            // least four polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Logs in through the app's login screen. */
    static void login(String phone) {
        Backend.start();
        // Clears the stored user first, so no earlier account is left over when the new one logs
        // in.
        UserStore.clearUserInfo(RuntimeEnvironment.getApplication());
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_input)).setText("123456");
        login.findViewById(R.id.login).performClick();
        await("login " + phone, login::isFinishing);
    }

    /** A JPEG of w x h (w >= h): a red square of side h in the middle, blue bands at the sides. */
    static File picture(String name, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns from (w - h) / 2 up to (w + h) / 2 are painted red; for 60 x 40 that is x =
        // 10..49, a 40 x 40 square with 10-pixel blue bands on each side.
        for (int x = (w - h) / 2; x < (w + h) / 2; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95, so pixel colours come out close to red and blue, not exact.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** One API call as the logged-in user; returns its data, or null when the server refused it. */
    static String call(String... keyValues) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Arguments are read as key, value pairs; an odd count makes keyValues[i + 1] go out of
        // range.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // A one-element array lets the anonymous callback hand its result back to this method.
        final Result[] reply = new Result[1];
        HttpClient.getInstance().post(0, params, new ResultCallback() {
            // Hands back the reply text unparsed; the final line casts the data back to String.
            public Object onHandleJSON(int requestCode, String json) {
                return json;
            }

            public void onPostExecute(int requestCode, Result result) {
                reply[0] = result;
            }

            public void onError(int requestCode, Exception e) {
                // An error becomes a result with code -1, so the wait ends and call returns null.
                reply[0] = new Result();
                reply[0].setCode(-1);
            }
        });
        Backend.await("reply to " + params.get("do"), () -> reply[0] != null);
        // Only code 0 counts as success; any other code returns null.
        return reply[0].getCode() == 0 ? (String) reply[0].getData() : null;
    }
}
