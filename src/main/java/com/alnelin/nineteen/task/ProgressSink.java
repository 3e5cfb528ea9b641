package com.alnelin.nineteen.task;

import a.aa;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

class ProgressSink extends a.l {
    final ProgressRequestBody owner;
    long bytesWritten = 0L;// 写入的字节数
    long contentLength = 0L;// 总大小

    ProgressSink(ProgressRequestBody owner, aa delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void write(a.f source, long byteCount)
            throws EOFException, InterruptedIOException,ProtocolException {
        super.write(source, byteCount);
        if (contentLength == 0) {
            // 获得contentLength的值,后续不再调用
            contentLength = owner.contentLength();
        }
        // 获得已经写入的值
        bytesWritten += byteCount;
        owner.listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
    }

}
