/*
 * Feeds canned OkHttp responses and failures to JsonCallback and RawCallback and records what
 * reaches a ResultCallback. Delivery happens on the main looper, so nothing is recorded until the
 * looper is idled. JsonCallback reads a code/msg/data envelope and gives onHandleJSON only the
 * data text, while RawCallback gives it the whole body and keeps the response headers. A network
 * failure, an unparsable body or an exception from onHandleJSON reaches onError with the request
 * code.
 */
package com.alnelin.nineteen.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnelin.nineteen.entity.Result;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /**
     * Keeps the last request code, data text, result and error it was given; onHandleJSON echoes
     * the text with a parsed: prefix so the test can see its return value became the Result's
     * data.
     */
    static class Recorder implements ResultCallback {
        /**
         * Stays -1 until a callback arrives, so a missing delivery shows up in the request code
         * checks.
         */
        int requestCode = -1;
        String json;
        Result result;
        Exception error;

        public void onPostExecute(int requestCode, Result result) {
            this.requestCode = requestCode;
            this.result = result;
        }

        public void onError(int requestCode, Exception e) {
            this.requestCode = requestCode;
            this.error = e;
        }

        public Object onHandleJSON(int requestCode, String json) {
            this.json = json;
            return "parsed:" + json;
        }
    }

    private static final Request REQUEST = new Request.Builder().url("http://www.liveshow.example/index.php").build();

    /**
     * A 200 response with one Set-Cookie header and the given body, all on the same shared
     * request.
     */
    private static Response response(String body) {
        return new Response.Builder().request(REQUEST).protocol(Protocol.HTTP_1_1).code(200)
                .header("Set-Cookie", "sid=1")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Test
    public void envelopeGivesCodeMsgAndParsedDataOnTheMainThread() throws IOException {
        Recorder recorder = new Recorder();
        new JsonCallback(null, 7, recorder).onResponse(response("{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"5\"}}"));
        // onResponse has returned, but the Result only arrives once the main looper runs.
        assertNull(recorder.result);
        ShadowLooper.idleMainLooper();

        assertEquals(7, recorder.requestCode);
        assertEquals(0, recorder.result.getCode());
        assertEquals("ok", recorder.result.getMsg());
        // onHandleJSON receives the data object serialized back to text, not the whole envelope.
        assertEquals("{\"id\":\"5\"}", recorder.json);
        assertEquals("parsed:{\"id\":\"5\"}", recorder.result.getData());

        Recorder noCode = new Recorder();
        new JsonCallback(null, 1, noCode).onResponse(response("{\"msg\":\"x\"}"));
        ShadowLooper.idleMainLooper();
        // With no code in the envelope the Result's code defaults to -1, and a missing data gives
        // onHandleJSON an empty string rather than null.
        assertEquals(-1, noCode.result.getCode());
        assertEquals("", noCode.json);
    }

    @Test
    public void malformedBodyOrHttpFailureEndsInOnError() throws IOException {
        Recorder malformed = new Recorder();
        new JsonCallback(null, 2, malformed).onResponse(response("<html>busy</html>"));
        ShadowLooper.idleMainLooper();
        assertNull(malformed.result);
        // A non-JSON body ends in onError with the JSONException itself and no onPostExecute.
        assertTrue(malformed.error instanceof JSONException);

        IOException failure = new IOException("timeout");
        Recorder json = new Recorder();
        new JsonCallback(null, 3, json).onFailure(REQUEST, failure);
        Recorder raw = new Recorder();
        new RawCallback(null, 4, raw).onFailure(REQUEST, failure);
        // an upload's reader of data.cover, given an error envelope without data
        Recorder upload = new Recorder() {
            public Object onHandleJSON(int requestCode, String json) {
                try {
                    return new JSONObject(json).optJSONObject("data").optString("cover");
                } catch (JSONException e) {
                    return null;
                }
            }
        };
        new RawCallback(null, 5, upload).onResponse(response("{\"code\":1001,\"msg\":\"请先登录\"}"));
        ShadowLooper.idleMainLooper();
        // The exception given to onFailure reaches onError as the same object, together with the
        // callback's request code.
        assertEquals(failure, json.error);
        assertEquals(3, json.requestCode);
        assertEquals(failure, raw.error);
        assertNull(raw.result);
        assertEquals(5, upload.requestCode);
        assertNotNull(upload.error);
        assertNull(upload.result);
    }

    @Test
    public void rawCallbackHandsOnTheWholeBodyAndHeaders() throws IOException {
        Recorder recorder = new Recorder();
        new RawCallback(null, 1, recorder).onResponse(response("{\"type\":\"dl\",\"sug\":[\"1.2.3.4\"]}"));
        ShadowLooper.idleMainLooper();

        assertEquals("{\"type\":\"dl\",\"sug\":[\"1.2.3.4\"]}", recorder.json);
        assertEquals("parsed:" + recorder.json, recorder.result.getData());
        // RawCallback keeps the response headers on the Result, readable through getmHeader.
        assertEquals("sid=1", recorder.result.getmHeader().get("Set-Cookie"));
    }
}
