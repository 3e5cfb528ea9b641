/*
 * Do-nothing result callback held for the end screen. A request given this callback runs with no
 * parsing and no reaction to its outcome.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

/**
 * This callback parses nothing and ignores both results and errors, so a request using it has no
 * visible effect.
 */
class MediaEndStatusCallback implements ResultCallback {
    final MediaEndActivity activity;

    MediaEndStatusCallback(MediaEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onHandleJSON(int type, String json) {
        return null;
    }

    @Override
    public void onPostExecute(int type, Result result) {

    }

    @Override
    public void onError(int type, Exception e) {

    }
}
