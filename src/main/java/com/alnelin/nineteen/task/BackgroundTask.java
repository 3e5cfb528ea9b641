/*
 * Work run by TaskExecutor: setup on the caller, computing on a pool thread, then a result or an
 * error.
 */
package com.alnelin.nineteen.task;

public interface BackgroundTask {

    void onPreExecute();

    Object doInBackground(Object... args);

    void onPostExecute(Object result);

    void onError(Exception e);
}
