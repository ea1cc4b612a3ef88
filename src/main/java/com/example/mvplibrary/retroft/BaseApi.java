/*
 * Contract for a component that exposes a configured Retrofit instance and lets callers add a
 * converter factory or an OkHttp interceptor, each call returning the matching builder.
 */
package com.example.mvplibrary.retroft;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public interface BaseApi {

    Retrofit.Builder setConverterFactory(Converter.Factory converterFactory);

    Retrofit getRetrofit();

    OkHttpClient.Builder setInterceptor(Interceptor interceptor);
}
