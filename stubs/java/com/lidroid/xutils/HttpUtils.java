// Stand-in for xUtils 2 (com.lidroid.xutils): sends a request with okhttp and reports progress and the answer on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeoutMs = 15 * 1000;

    public HttpUtils configTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        Request request;
        try {
            RequestBody body = (params == null ? new RequestParams() : params).toBody();
            request = new Request.Builder().url(url).method(method.name(), new ProgressBody(body, callBack)).build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String text = r.body().string();
                    if (r.isSuccessful()) {
                        mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>((T) text)));
                    } else {
                        String msg = r.code() + " " + r.message();
                        mainHandler.post(() -> callBack.onFailure(new HttpException(msg, null), text));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Counts the bytes of the body as they are written and hands the count to onLoading.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final RequestCallBack<?> callBack;

        ProgressBody(RequestBody body, RequestCallBack<?> callBack) {
            this.body = body;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long current = written;
                    // Only upload progress is reported, always with isUploading true. xUtils 2
                    // also reports download progress while it reads the response, with isUploading
                    // false.
                    mainHandler.post(() -> callBack.onLoading(total, current, true));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
