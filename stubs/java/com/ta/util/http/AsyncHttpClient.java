// Stand-in for ThinkAndroid (com.ta.util.http): asynchronous GET/POST with okhttp, answers on the main thread.
package com.ta.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AsyncHttpClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeoutMs = 10 * 1000;

    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(handler, new IOException("Bad URL " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()), handler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        post(url, form.build(), handler);
    }

    /**
     * The context is ignored in this stub, unlike the library, which files the request under it so
     * that it can be cancelled later.
     */
    public void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            entity.writeTo(out);
        } catch (IOException e) {
            fail(handler, e);
            return;
        }
        post(url, RequestBody.create(out.toByteArray(), MediaType.parse(contentType)), handler);
    }

    private void post(String url, RequestBody body, AsyncHttpResponseHandler handler) {
        Request.Builder request;
        try {
            request = new Request.Builder().url(url).post(body);
        } catch (IllegalArgumentException e) {
            fail(handler, e);
            return;
        }
        send(request, handler);
    }

    private void send(Request.Builder request, AsyncHttpResponseHandler handler) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String content = r.body().string();
                    if (r.isSuccessful()) {
                        mainHandler.post(() -> handler.onSuccess(content));
                    } else {
                        fail(handler, new IOException("HTTP " + r.code() + " " + r.message()));
                    }
                } catch (IOException e) {
                    fail(handler, e);
                }
            }
        });
    }

    private void fail(AsyncHttpResponseHandler handler, Throwable error) {
        mainHandler.post(() -> handler.onFailure(error));
    }
}
