/*
 * Receives upload progress from ProgressSink after every write to the request body.
 */
package com.alnelin.nineteen.task;

public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
