/*
 * Delivers task results on the thread of the looper it was built with. msg.what selects the case:
 * 1 and 2 carry a CallbackResult for success or error, and 3 and 4 carry a BitmapResult for a
 * loaded bitmap or an exception. Other what values are ignored, and a null callback is skipped.
 */
package com.alnelin.nineteen.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HttpResultHandler extends Handler {

    /**
     * Callbacks run on whichever thread owns this looper, so the main looper puts them on the UI
     * thread.
     */
    HttpResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // obj must match the what code, or the cast throws ClassCastException.
        if (msg.what == 1) {
            CallbackResult callbackResult = (CallbackResult) msg.obj;
            if (callbackResult.callback != null) {
                callbackResult.callback.onPostExecute(callbackResult.requestCode, callbackResult.result);
            }
        } else if (msg.what == 2) {
            CallbackResult callbackResult = (CallbackResult) msg.obj;
            if (callbackResult.callback != null) {
                callbackResult.callback.onError(callbackResult.requestCode, callbackResult.exception);
            }
        } else if (msg.what == 3) {
            BitmapResult bitmapResult = (BitmapResult) msg.obj;
            if (bitmapResult.callback != null) {
                bitmapResult.callback.onBitmapLoaded(bitmapResult.bitmap);
            }
        } else if (msg.what == 4) {
            BitmapResult bitmapResult = (BitmapResult) msg.obj;
            if (bitmapResult.callback != null) {
                bitmapResult.callback.onException(bitmapResult.exception);
            }
        }
    }
}
