/*
 * Wraps another RequestBody. While OkHttp writes it, every chunk passes through a ProgressSink
 * that reports the running byte count to the listener. The length and the media type come
 * unchanged from the wrapped body.
 */
package com.alnelin.nineteen.task;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    /**
     * Read by ProgressSink on every write, so it must not be null.
     */
    ProgressListener listener; // 进度监听器
    private RequestBody requestBody; // 包装的请求体
    private BufferedSink sink;// 包装后的sink

    // 构造
    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    /**
     * 计算大小
     */
    private Sink countingSink(Sink source) {
        return new ProgressSink(this, source);
    }

    /**
     * 返回请求包大小
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 请求包的条目类型,由于是包装的,也是返回那个条目的类型
     *
     * @return 条目类型
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 写数据的方法
     *
     * @param sink 源sink
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // 每次写入(重试时也是)都包装这次的sink,进度从零计起
        this.sink = Okio.buffer(countingSink(sink));
        requestBody.writeTo(this.sink);
        // Pushes the last buffered bytes through ProgressSink; without it they would stay in the
        // buffer and the final progress call, the one with done true, would not fire.
        this.sink.flush();// 刷新
    }
}
