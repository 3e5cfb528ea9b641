/*
 * Bundles the request code, the callback and either a parsed Result or an exception for
 * HttpClient.mainHandler; result is null whenever exception is set.
 */
package com.alnelin.nineteen.task;

import com.alnelin.nineteen.entity.Result;

class CallbackResult {
    final int requestCode;
    final com.alnelin.nineteen.task.ResultCallback callback;
    final Result result;
    final Exception exception;

    CallbackResult(int requestCode, com.alnelin.nineteen.task.ResultCallback callback, Result result, Exception exception) {

        this.requestCode = requestCode;
        this.callback = callback;
        this.result = result;
        this.exception = exception;
    }
}
