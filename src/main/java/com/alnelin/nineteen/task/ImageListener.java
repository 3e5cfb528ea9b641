package com.alnelin.nineteen.task;

import android.graphics.Bitmap;

import com.squareup.okhttp.Response;

/**
 * a simple callback interface that returns the image {@link Bitmap} and {@link Response}
 */
public interface ImageListener {

    /**
     * Executes upon image bitmap being received.
     *
     * @param bitmap the result #Bitmap
     */
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * Executes upon http response being received.
     *
     * @param response the result #Response
     */
    void onResponseReceived(Response response);

    /**
     * Executes upon exception being received.
     *
     * @param e the result exception
     */
    void onException(Exception e);
}
