/*
 * OkHttp interceptor that reports download progress to a JsDownloadListener. intercept lets the
 * request proceed, then replaces the response body with a JsResponseBody. Creating that body
 * reports the total length at once, and its source, built on first use, counts bytes as the caller
 * reads them.
 */
package com.welbetix.public_library.mvp.version_control;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载拦截器：开始时报告文件总长度，读取时报告已下载的字节数
 */
public class JsDownloadInterceptor implements Interceptor {

    private final JsDownloadListener downloadListener;

    public JsDownloadInterceptor(JsDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The wrapper is what the caller receives, so progress is counted only as the caller
        // actually reads the body.
        return response.newBuilder().body(new JsResponseBody(response.body())).build();
    }

    private class JsResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        JsResponseBody(ResponseBody responseBody) {
            this.responseBody = responseBody;
            // Fires when the interceptor runs, before any byte is read; contentLength is -1 when
            // the server sends no length.
            if (downloadListener != null)
                downloadListener.onStartDownload(responseBody.contentLength());
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Cached so repeated source() calls share one counter; a new wrapper per call would
            // restart totalBytesRead at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    long totalBytesRead;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // -1 marks the end of the stream and is not added to the total.
                        if (bytesRead != -1) {
                            totalBytesRead += bytesRead;
                            // The running total is cast to int before reporting, so only totals up
                            // to Integer.MAX_VALUE bytes fit the reported value.
                            if (downloadListener != null)
                                downloadListener.onProgress((int) totalBytesRead);
                        }
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
