/*
 * Delivers BackgroundTask outcomes posted by TaskFuture: code 1 calls onPostExecute with the
 * result and code 2 calls onError with the exception, on the looper this handler was created on.
 */
package com.alnelin.nineteen.task;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        TaskMessage message = (TaskMessage) msg.obj;
        switch (msg.what) {
            case 1:
                // success
                message.task.onPostExecute(message.args[0]);
                break;
            case 2:
                // error
                message.task.onError((Exception) message.args[0]);
                break;
            default:
                break;
        }
    }
}
