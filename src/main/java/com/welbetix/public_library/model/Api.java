/*
 * Builds one shared RetrofitService for the app. The private constructor configures an OkHttp
 * builder (retry, timeouts, the socket factory and hostname verifier from SSLSocketUtils) and a
 * Retrofit builder (converters, RxJava2 call adapter, base URL). getInstance then builds both and
 * creates the service proxy once, using double-checked locking on a volatile field.
 */
package com.welbetix.public_library.model;

import com.example.mvplibrary.retroft.BaseApi;
import com.example.mvplibrary.utils.SSLSocketUtils;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求入口：Api.getInstance() 返回基于 HttpUrl.BASE_URL 的 RetrofitService
 */
public class Api implements BaseApi {

    /**
     * Values are in seconds, as the TimeUnit passed with them shows.
     */
    private static final int DEFAULT_TIMEOUT = 20;//连接超时时间
    private static final int READ_TIMEOUT = 45;//读写超时时间

    /**
     * volatile makes a fully built service visible to threads that read it in the unsynchronized
     * null check.
     */
    private static volatile RetrofitService retrofitService;

    private final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    private final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

    private Api() {
        httpBuilder.retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketUtils.getSSLContext().getSocketFactory(), SSLSocketUtils.UnSafeTrustManager)
                .hostnameVerifier(SSLSocketUtils.UnSafeHostnameVerifier);
        //String返回值用scalars，其余用gson
        setConverterFactory(ScalarsConverterFactory.create());
        // Retrofit tries converter factories in the order added, so scalars claims String bodies
        // first and lenient Gson handles the rest; reversing them would send String returns
        // through Gson.
        setConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(HttpUrl.BASE_URL);
    }

    public static RetrofitService getInstance() {
        if (retrofitService == null) {
            synchronized (Api.class) {
                if (retrofitService == null) {
                    retrofitService = new Api().getRetrofit().create(RetrofitService.class);
                }
            }
        }
        return retrofitService;
    }

    @Override
    public Retrofit.Builder setConverterFactory(Converter.Factory converterFactory) {
        return retrofitBuilder.addConverterFactory(converterFactory);
    }

    @Override
    public Retrofit getRetrofit() {
        // The OkHttp client is built at this moment, so only interceptors added through
        // setInterceptor before this call take part; getInstance calls it right after
        // construction.
        return retrofitBuilder.client(httpBuilder.build()).build();
    }

    @Override
    public OkHttpClient.Builder setInterceptor(Interceptor interceptor) {
        return httpBuilder.addInterceptor(interceptor);
    }
}
