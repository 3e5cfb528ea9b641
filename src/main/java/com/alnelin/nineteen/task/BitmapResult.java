/*
 * Carries the listener and either a decoded bitmap or the failure's exception to the main-thread
 * handler.
 */
package com.alnelin.nineteen.task;

import android.graphics.Bitmap;

class BitmapResult {

    final ImageListener callback;
    final Bitmap bitmap;
    final Exception exception;

    public BitmapResult(ImageListener callback, Bitmap bitmap, Exception exception) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.exception = exception;
    }
}
