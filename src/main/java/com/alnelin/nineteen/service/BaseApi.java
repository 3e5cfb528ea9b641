/*
 * Shared entry points to the HttpClient singleton for the Api subclasses. request posts a
 * parameter map, send enqueues a prebuilt okhttp Request such as PhotoUploadApi's multipart
 * upload, and download fetches an image for an ImageListener.
 */
package com.alnelin.nineteen.service;

import com.squareup.okhttp.Request;
import com.alnelin.nineteen.task.HttpClient;
import com.alnelin.nineteen.task.ImageListener;
import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

public class BaseApi {

    public void request(int requestType, HashMap<String,String> params, ResultCallback callback) {
        HttpClient.getInstance().post(requestType, params, callback);
    }

    public void send(Request request, int requestType,ResultCallback callback) {
        HttpClient.getInstance().enqueue(request, requestType, callback);
    }

    public void download(String url,ImageListener listener) {
        HttpClient.getInstance().enqueueImage(url, listener);
    }
}
