/*
 * Shared helpers for the screen tests. They sign users in through the app's own services, make raw
 * backend calls through HttpClient as the current user, and reach the home tab's pages and feeds.
 * Each helper waits on the stub backend through Backend.await until its callback fires, then
 * asserts success, so a failing step stops the test with its message. The signed-in user is
 * whoever logged in last, and me, call, follow, postPhotos and startLive all act as that user.
 */
package com.alnelin.nineteen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.service.LoginService;
import com.alnelin.nineteen.task.HttpClient;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.activity.MainActivity;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the browsing screens: users signed in through the app's QQ sign-in path (the
 * backend makes an account for an unknown uid), backend calls made as that user through the app's
 * HttpClient, and the home tab's pages.
 */
public final class Fixtures {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Fixtures() {
    }

    /** Signs in a user that nobody knows yet; returns its nickname. */
    public static String newUser() {
        Context context = RuntimeEnvironment.getApplication();
        // A prefix plus the nano clock in base 36 gives a new name on every call. The name is
        // passed twice to the sign-in, so the backend never knows it beforehand.
        String name = "浏览" + Long.toString(System.nanoTime(), 36);
        // The array slot holds null until the callback runs, and lets the lambda write the result.
        final Boolean[] ok = new Boolean[1];
        new LoginService().loginWithThirdParty("qq", name, "token", name, context, success -> ok[0] = success);
        Backend.await("sign-in", () -> ok[0] != null);
        assertTrue("sign-in", ok[0]);
        return name;
    }

    /** Registers the phone number with this password through the app's account service, which logs it in. */
    public static void register(final String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        final LoginService service = new LoginService();
        // The registration needs a code the stub has sent. That request is done once the service
        // has its response headers.
        service.requestVerifyCode(phone, context);
        Backend.await("sms code", () -> service.responseHeaders != null);
        final String[] outcome = new String[1];
        // The stub backend is asked for the code it sent to this phone.
        service.register(context, Backend.start().smsCode(phone), phone, password, new com.alnelin.nineteen.callback.ResultCallback() {
            public void onStart() {
            }

            public void onResult(Result result) {
                outcome[0] = "registered";
            }

            public void onError(String message) {
                outcome[0] = message;
            }
        });
        Backend.await("registration", () -> outcome[0] != null);
        // On an error the outcome holds the server's message, so this assertion fails and shows
        // it.
        assertEquals("registered", outcome[0]);
    }

    public static String me() {
        return PrefsUtils.getString(RuntimeEnvironment.getApplication(), PrefsUtils.KEY_USER_ID);
    }

    /** One backend action as the signed-in user, e.g. call("do", "addCollect", "room_user_id", id); returns its data. */
    public static JSONObject call(String... keyValues) throws Exception {
        // Arguments are read as key and value pairs, so an odd count throws when the last key has
        // no value. The second argument names the action, and the wait below uses it as its label.
        HashMap<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        final Result[] reply = new Result[1];
        HttpClient.getInstance().post(0, params, new ResultCallback() {
            public void onPostExecute(int requestCode, Result result) {
                reply[0] = result;
            }

            // Failures become code -1 with the exception text, so the assertion below reports the
            // cause.
            public void onError(int requestCode, Exception e) {
                reply[0] = new Result();
                reply[0].setCode(-1);
                reply[0].setMsg(String.valueOf(e));
            }

            // The raw JSON string is kept as the data, which is why getData is cast to String
            // below.
            public Object onHandleJSON(int requestCode, String json) {
                return json;
            }
        });
        Backend.await(keyValues[1], () -> reply[0] != null);
        assertEquals(reply[0].getMsg(), 0, reply[0].getCode());
        String data = (String) reply[0].getData();
        // Data that is missing or not a JSON object gives an empty object. A reply of "[]" or
        // plain text yields {}.
        return data == null || !data.startsWith("{") ? new JSONObject() : new JSONObject(data);
    }

    public static void follow(String userId) throws Exception {
        call("do", "addCollect", "room_user_id", userId);
    }

    public static void postPhotos(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            call("do", "uploadPhoto", "img", "http://www.liveshow.example/img/p1.png", "text", "照片" + i);
        }
    }

    /** Goes live (ending a running live of the user, which becomes a replay); returns the startLive data. */
    public static JSONObject startLive(boolean locked) throws Exception {
        // Joining one's own room returns the publish token that startLive needs.
        String token = call("do", "userJoinRoom", "room_user_id", me(), "live_password", "")
                .getJSONObject("publish_conf").getString("token");
        // "1" locks the room with a password and "2" leaves it open.
        return call("do", "startLive", "publish_token", token, "publish_host", "", "img", "", "title", "测试直播",
                "is_live_password", locked ? "1" : "2");
    }

    /** The main screen's home tab page of this type, after its pager shows page index. */
    public static <T extends Fragment> T page(MainActivity main, int index, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.viewpager2)).setCurrentItem(index);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeTabFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        // The failure names the type that was not found.
        throw new AssertionError(type.getSimpleName());
    }

    /** Whether the feed's footer shows that more is being loaded. */
    static boolean moreToLoad(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The last adapter position is the footer, so building its view shows whether the loading
        // indicator is on.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        return footer.findViewById(R.id.vLoadingContainer).getVisibility() == View.VISIBLE;
    }

    /** Scrolls to the end of the feed until its footer stops loading; returns the number of pages added. */
    static int scrollToTheEnd(final ListView list) {
        int pages = 0;
        while (moreToLoad(list)) {
            final int before = list.getCount();
            // Selecting the last row triggers loading of the next page. The wait ends when rows
            // arrive or when the footer stops loading.
            list.setSelection(before - 1);
            Backend.await("next page", () -> list.getCount() > before || !moreToLoad(list));
            // A round that ends only because the footer stopped adds no page.
            pages += list.getCount() > before ? 1 : 0;
            // A cap of 20 pages stops a feed that never finishes loading.
            assertTrue("too many pages", pages < 20);
        }
        return pages;
    }
}
