/*
 * Caller hooks for HttpClient requests: onHandleJSON converts the body on the network thread, and
 * its return value becomes the Result data.
 */
package com.alnelin.nineteen.task;

import com.alnelin.nineteen.entity.Result;

public interface ResultCallback {
    void onPostExecute(int requestCode, Result result);

    void onError(int requestCode, Exception e);

    Object onHandleJSON(int requestCode, String json);
}
