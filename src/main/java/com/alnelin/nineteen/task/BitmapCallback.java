/*
 * Handles image downloads for HttpClient.enqueueImage. On the OkHttp callback thread it decodes
 * the response body into a Bitmap and posts a BitmapResult to HttpClient.mainHandler: code 3 after
 * a response, code 4 after a network failure.
 */
package com.alnelin.nineteen.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class BitmapCallback implements Callback {

    final HttpClient client;
    private final ImageListener callback;

    BitmapCallback(HttpClient client, ImageListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        BitmapResult bitmapResult = new BitmapResult(callback, null, e);
        Message msg = HttpClient.mainHandler.obtainMessage();
        msg.what = 4;
        msg.obj = bitmapResult;
        msg.sendToTarget();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The listener sees the raw response before the body is read, still on the network thread.
        if (callback != null) {
            callback.onResponseReceived(response);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;

        // decodeStream returns null when the bytes are not a decodable image, and that null is
        // still posted with code 3.
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream(), null, options);
        // Closing the body after decoding releases the connection back to the client.
        response.body().close();

        BitmapResult bitmapResult = new BitmapResult(callback, bitmap, null);
        Message msg = HttpClient.mainHandler.obtainMessage();
        msg.what = 3;
        msg.obj = bitmapResult;
        msg.sendToTarget();
    }
}
