/*
 * Shared OkHttp wrapper that builds GET requests and signed form POST requests, then sends them
 * with one of three callbacks. JsonCallback splits a reply into code, msg and data, RawCallback
 * hands over the whole body with its headers, and BitmapCallback decodes images. All three post
 * their outcome to mainHandler, which is bound to the main looper. Every call reuses one
 * OkHttpClient, with its cookies and timeouts, through the singleton.
 */
package com.alnelin.nineteen.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.token.ParamEntry;
import com.alnelin.nineteen.token.Token;
import com.alnelin.nineteen.util.ClientInfoUtil;
import com.alnelin.nineteen.util.PrefsUtils;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    private OkHttpClient client;
    /**
     * Both timeouts are in seconds and cover every request, because they are set once on the
     * shared client.
     */
    private static int readTimeout = 15;
    private static int connectTimeout = 15;
    private static HttpClient instance;
    /**
     * Guards the lazy creation in getInstance, so that several first calls at once still build
     * only one client.
     */
    private static Object lock = new Object();
    /**
     * Created when the class loads, on the main looper, so messages sent from network threads are
     * handled on the main thread.
     */
    public static Handler mainHandler = new HttpResultHandler(Looper.getMainLooper());

    private HttpClient() {
        client = new OkHttpClient();
        configureTimeouts(client);
        configureCookies();
    }

    private Request buildGetRequest(String url, HashMap<String, String> paramMap) {
        HttpUrl parseUrl = HttpUrl.parse(url);
        // A null or empty map leaves the URL as it is; otherwise each entry is appended as an
        // encoded query parameter, e.g. {"a":"1"} on /x gives /x?a=1.
        if (paramMap != null && paramMap.size() > 0) {
            HttpUrl.Builder builder = parseUrl.newBuilder();
            Iterator iterator = paramMap.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = (Map.Entry<String, String>) iterator.next();
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            parseUrl = builder.build();
        }

        return new Request.Builder()
                .url(parseUrl)
                .build();
    }

    public static HttpClient getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new HttpClient();
            }
        }
        return instance;
    }

    /**
     * Raw callbacks receive the whole body and the headers; the JSON variant below passes on only
     * the "data" field, after code and msg are split off.
     */
    private void enqueueRaw(int requestCode, Request request, com.alnelin.nineteen.task.ResultCallback resultCallback) {
        client.newCall(request).enqueue(new RawCallback(this, requestCode, resultCallback));
    }

    private void enqueueJson(int requestCode, Request request, com.alnelin.nineteen.task.ResultCallback resultCallback) {
        client.newCall(request).enqueue(new JsonCallback(this, requestCode, resultCallback));
    }

    private void configureTimeouts(OkHttpClient client) {
        client.setReadTimeout(readTimeout, TimeUnit.SECONDS);
        client.setConnectTimeout(connectTimeout, TimeUnit.SECONDS);
    }

    /**
     * Writes five common fields into the caller's own map before the form is built, so paramMap
     * must not be null and still holds these keys afterwards; a caller key with the same name is
     * overwritten.
     */
    private Request buildPostRequest(String url, HashMap<String, String> paramMap) {
        paramMap.put("action", "19bo/App19");
        paramMap.put("from", "android");
        // A fresh random value for each request, so two identical calls still send different form
        // bodies.
        paramMap.put("seed", String.valueOf(Math.random()));
        paramMap.put("user_hex", PrefsUtils.getString(NineteenApplication.getInstance(), PrefsUtils.KEY_USER_HEX));
        paramMap.put("client_info", ClientInfoUtil.getClientInfo(NineteenApplication.getInstance().getApplicationContext(), false));

        // 表格
        RequestBody requestBody = buildFormBody(paramMap).build();
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    private FormEncodingBuilder buildFormBody(HashMap<String, String> paramMap) {

        FormEncodingBuilder builder = new FormEncodingBuilder();

        Set<Map.Entry<String, String>> entries = paramMap.entrySet();

        // Entries are copied once into an array, so the token and the form fields below use the
        // same pairs in the same order: HashMap iteration order, not insertion order.
        List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(entries);
        ParamEntry[] paramEntries = new ParamEntry[entryList.size()];
        for (int i = 0; i < entryList.size(); i++) {
            Map.Entry<String, String> entry = entryList.get(i);
            ParamEntry paramEntry = new ParamEntry();
            String key = entry.getKey();
            String value = entry.getValue();
            paramEntry.setKey(key);
            // A null value is sent as an empty string and is also passed to Token.createToken that
            // way.
            paramEntry.setValue(value == null ? "" : value);
            paramEntries[i] = paramEntry;
        }

        // The token field goes first and Token.createToken sees every pair, including the common
        // fields from buildPostRequest, so all of them must be in the map before this call.
        builder.add("token", Token.createToken(paramEntries));

        for (ParamEntry entry : paramEntries) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    private void configureCookies() {
        CookieManager cookieManager = new CookieManager();
        // Accepts every cookie and keeps it in this in-memory manager, so a cookie set by one
        // response is sent on later requests of the shared client.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);
        client.setRetryOnConnectionFailure(true);
    }

    /**
     * A plain GET with no common fields and no token; the body and the headers reach the callback
     * through RawCallback.
     */
    public void get(int requestCode, String url, com.alnelin.nineteen.task.ResultCallback resultCallback) {
        enqueueRaw(requestCode, buildGetRequest(url, null), resultCallback);
    }

    /**
     * Always goes to the default endpoint, because request replaces the empty URL.
     */
    public void post(int requestCode, HashMap<String, String> paramMap, com.alnelin.nineteen.task.ResultCallback resultCallback) {
        request(true, "", requestCode, paramMap, resultCallback);
    }

    /**
     * Sends a request the caller built, with raw-body handling.
     */
    public void enqueue(Request request, int requestCode, com.alnelin.nineteen.task.ResultCallback resultCallback) {
        enqueueRaw(requestCode, request, resultCallback);
    }

    /**
     * The caller's OkHttp callback runs on the network thread; nothing is posted to mainHandler.
     */
    public void enqueueCallback(String url, Callback responseCallback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * The outcome arrives as a code 3 or 4 message on mainHandler, through BitmapCallback.
     */
    public void enqueueImage(String url, ImageListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new BitmapCallback(this, listener));
    }

    public void request(boolean isPost, String url, int requestCode, HashMap<String, String> paramMap, com.alnelin.nineteen.task.ResultCallback resultCallback) {
        // A null or empty URL falls back to the default endpoint.
        if (TextUtils.isEmpty(url)) {
            url = "https://www.liveshow.example/index.php";
        }
        // GETs here take paramMap as query parameters, without the common fields or token; POSTs
        // add both.
        enqueueJson(requestCode, isPost ? buildPostRequest(url, paramMap) : buildGetRequest(url, paramMap), resultCallback);
    }
}
