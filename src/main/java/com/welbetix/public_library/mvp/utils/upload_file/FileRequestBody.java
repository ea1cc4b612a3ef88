/*
 * Wraps a RequestBody so upload progress can be reported. Media type and length are delegated to
 * the wrapped body; writeTo puts a CountingSink between that body and OkHttp's sink. Each chunk
 * passing through adds to a running total, sent with contentLength to the callback's onLoading.
 */
package com.welbetix.public_library.mvp.utils.upload_file;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装上传文件的RequestBody，写出时把进度报给RetrofitCallback.onLoading
 */
public class FileRequestBody<T> extends RequestBody {

    private final RequestBody mRequestBody;
    private final RetrofitCallback<T> mCallback;

    public FileRequestBody(RequestBody requestBody, RetrofitCallback<T> callback) {
        this.mRequestBody = requestBody;
        this.mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The extra buffer sits above CountingSink, so bytes are counted when the buffer passes
        // them down, not when the wrapped body writes them.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        mRequestBody.writeTo(bufferedSink);
        // The final bytes only reach CountingSink, and are only counted, on this flush.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long bytesWritten;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Counted after super.write, so progress reports bytes already handed on;
            // contentLength is -1 when the wrapped body's length is unknown, and that value is
            // passed as total.
            bytesWritten += byteCount;
            if (mCallback != null)
                mCallback.onLoading(contentLength(), bytesWritten);
        }
    }
}
