/*
 * Runs raw replies from the account host through LoginCallback and VerifyCodeCallback without any
 * network call and checks what is stored and reported. An accepted register reply must store the
 * user_hex preference and the application's login info and reach onResult. A refused or non-JSON
 * reply must reach onError with no result and store neither. The SMS code reply must keep its
 * Set-Cookie header on the service and toast the refusal text.
 */
package com.alnelin.nineteen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.PrefsUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LoginService service = new LoginService();

    /**
     * Keeps the last result or error message it was given; onStart is ignored.
     */
    static class Listener implements ResultCallback {
        Result result;
        String error;

        public void onStart() {
        }

        public void onResult(Result result) {
            this.result = result;
        }

        public void onError(String errorMsg) {
            this.error = errorMsg;
        }
    }

    // the account host's raw reply goes through the same callback as in LoginService.register
    private Listener register(String reply) {
        Listener listener = new Listener();
        LoginCallback callback = new LoginCallback(service, listener, context);
        Result result = new Result();
        // Mirrors the callback's two stages: onHandleJSON turns the reply into data, then
        // onPostExecute with that Result must choose between onResult and onError.
        result.setData(callback.onHandleJSON(0, reply));
        callback.onPostExecute(0, result);
        return listener;
    }

    @Test
    public void acceptedReplySignsTheUserIn() {
        Listener listener = register("{\"code\":1,\"user_hex\":\"h1\",\"userid\":\"42\",\"nickname\":\"nick\",\"account\":\"13800000000\"}");

        assertNull(listener.error);
        assertNotNull(listener.result);
        assertEquals("h1", PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX));
        assertEquals("42", NineteenApplication.getInstance().getLoginInfo().getUserid());
    }

    @Test
    public void refusedOrUnreadableReplyIsAnErrorAndSignsNobodyIn() {
        // A negative code is refused, and the reply's message field reaches onError unchanged.
        Listener refused = register("{\"code\":-1,\"message\":\"验证码错误\"}");
        assertEquals("验证码错误", refused.error);
        assertNull(refused.result);

        // A reply that is not JSON must still end in onError with some message rather than throw.
        Listener unreadable = register("<html>busy</html>");
        assertNotNull(unreadable.error);
        assertNull(unreadable.result);

        // Neither rejected reply may leave a stored user_hex or login info behind.
        assertNull(PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX));
        assertNull(NineteenApplication.getInstance().getLoginInfo());
    }

    @Test
    public void smsCodeReplyKeepsTheSessionAndShowsARefusal() {
        VerifyCodeCallback callback = new VerifyCodeCallback(service, context);
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://user.livesite.example/api/get_verify.php").build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .header("Set-Cookie", "sid=1")
                .body(ResponseBody.create(MediaType.parse("text/html"), "{\"code\":-2,\"msg\":\"请求过于频繁\"}"))
                .build();

        // The response comes first, and its Set-Cookie must land in service.responseHeaders;
        // onBitmapLoaded with no image must then toast the reply's msg, since its code is -2.
        callback.onResponseReceived(response);
        callback.onBitmapLoaded(null);

        assertEquals("sid=1", service.responseHeaders.get("Set-Cookie"));
        assertEquals("请求过于频繁", ShadowToast.getTextOfLatestToast());
    }
}
