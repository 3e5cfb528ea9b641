/*
 * Shows a downloaded verify-code image in the given ImageView and records the response headers on
 * LoginService, so register and login can reuse them. A null bitmap leaves the view unchanged, and
 * exceptions are ignored.
 */
package com.alnelin.nineteen.service;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.okhttp.Response;
import com.alnelin.nineteen.task.ImageListener;

class VerifyImageCallback implements ImageListener {

    private final ImageView imageView;
    final LoginService service;

    VerifyImageCallback(LoginService loginService, ImageView imageView) {
        this.service=loginService;
        this.imageView=imageView;
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onResponseReceived(Response response) {
        service.responseHeaders = response.headers();
    }

    @Override
    public void onException(Exception e) {
    }
}
