/*
 * Counts bytes on their way to the real sink and reports the total so far, the body length and a
 * done flag after each write, e.g. a 10000-byte body written as 8192 and then 1808 bytes reports
 * (8192,10000,false), then (10000,10000,true).
 */
package com.alnelin.nineteen.task;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

class ProgressSink extends ForwardingSink {
    final ProgressRequestBody owner;
    long bytesWritten = 0L;// 写入的字节数
    long contentLength = 0L;// 总大小

    ProgressSink(ProgressRequestBody owner, Sink delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void write(Buffer source, long byteCount)
            throws IOException {
        super.write(source, byteCount);
        // An unknown length of -1 is stored and never read again, so done stays false for that
        // body.
        if (contentLength == 0) {
            // 获得contentLength的值,后续不再调用
            contentLength = owner.contentLength();
        }
        // 获得已经写入的值
        bytesWritten += byteCount;
        owner.listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
    }

}
