/*
 * Receives the reply to a verify-code request for LoginService. onResponseReceived stores the
 * response headers and the UTF-8 body text on the service. onBitmapLoaded then reads that text
 * and, when its code is -2, shows its msg as a toast. The stored headers are what a later register
 * or login reuses.
 */
package com.alnelin.nineteen.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.alnelin.nineteen.task.ImageListener;
import com.alnelin.nineteen.util.ToastUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements ImageListener{

    private final Context context;

    final LoginService service;

    VerifyCodeCallback(LoginService loginService, Context context) {
        this.service=loginService;
        this.context = context;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // responseText lives on the service, so if reading this body failed it still holds the
        // text of an earlier call.
        if (service.responseText != null) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(service.responseText);
                if (obj.optInt("code") == -2) {
                    ToastUtils.show(context.getApplicationContext(), obj.optString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResponseReceived(Response response) {
        // Headers are saved before the body is read, so they are kept even when reading the body
        // fails.
        service.responseHeaders = response.headers();

        ResponseBody body = response.body();
        try {
            // Reading the bytes consumes the body, so it can only be read once.
            service.responseText = new String(body.bytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onException(Exception e) {
        e.getMessage();
    }


}
