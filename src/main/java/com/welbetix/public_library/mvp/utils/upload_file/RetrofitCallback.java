/*
 * Base Retrofit callback that sends 2xx responses to onSuccess and all others to onFailure, and
 * adds an empty onLoading hook that FileRequestBody calls with upload progress.
 */
package com.welbetix.public_library.mvp.utils.upload_file;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传回调：onLoading报告上传进度，请求结果分为onSuccess与onFailure
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            // The Throwable carries only the HTTP reason phrase; the error body is not passed on.
            onFailure(call, new Throwable(response.message()));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * 上传进度（在上传线程回调）
     *
     * @param total    总字节数
     * @param progress 已上传字节数
     */
    public void onLoading(long total, long progress) {
    }
}
