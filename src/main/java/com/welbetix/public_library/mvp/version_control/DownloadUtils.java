/*
 * Downloads a file from a path relative to a fixed base URL and writes the response body to a
 * local file. The constructor builds an OkHttp client carrying a JsDownloadInterceptor made with
 * the same listener, and a Retrofit instance on top of it. download runs the request on the IO
 * scheduler, copies the stream to disk on the computation scheduler and delivers the result on the
 * main thread. The latest subscription is kept so that cancelDownload can dispose it.
 */
package com.welbetix.public_library.mvp.version_control;

import com.welbetix.public_library.model.RetrofitService;
import com.example.mvplibrary.utils.debug_util.L;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * describe：下载文件工具
 */

public class DownloadUtils {

    private static final int DEFAULT_TIMEOUT = 20;//连接超时时间
    private static final int READ_TIMEOUT = 45;//读取超时时间
    private Retrofit retrofit;

    private JsDownloadListener listener;
    private String baseUrl;
    /**
     * Holds only the latest download. Starting another overwrites it, so cancelDownload then stops
     * only that newest one.
     */
    private Disposable mDisposable;
    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

    public DownloadUtils(String baseUrl, JsDownloadListener listener){
        mDisposable = null;
        this.baseUrl = baseUrl;
        this.listener = listener;

        JsDownloadInterceptor interceptor = new JsDownloadInterceptor(listener);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)      //连接超时时间  单位秒
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)            //读取超时时间 单位秒
                .build();

        // Retrofit tries converters in the order they are added, so the scalars factory handles
        // plain string and primitive bodies before the lenient Gson converter is tried.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(this.baseUrl);

        retrofit = retrofitBuilder.build();
    }

    /**
     * @Description 下载文件
     * @param url 网络地址，带后缀
     * @param targetFile 将要保存的本地文件
     * @param onSuccess 下载成功
     * @param onError  下载失败
     */
    public void download(String url, final File targetFile, Consumer onSuccess ,Consumer onError){
        L.i("下载文件："+url);
        // A service proxy is created on each call. The InputStream handed to onSuccess has already
        // been read to the end and closed by writeFile, so onSuccess works as a completion signal,
        // not a data source.
        mDisposable = retrofit.create(RetrofitService.class).downloadFile(url)
                .subscribeOn(Schedulers.io())           //请求数据在IO线程
                .unsubscribeOn(Schedulers.io())         //取消绑定在IO线程
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())    //把IO线程的数据转换到子线程中计算
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        // The write runs inside doOnNext, so any exception thrown by writeFile
                        // ends the chain and reaches onError instead of onSuccess.
                        writeFile(inputStream,targetFile);
                    }
                }).observeOn(AndroidSchedulers.mainThread())    //把doOnNext线程的数据切换回主线程中
                .subscribe(onSuccess,onError);
    }

    /**
     * @Description 取消下载
     */
    public void cancelDownload() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * @Description 将数据流写入文件
     */
    private void writeFile(InputStream inputStream, File targetFile) {
        //如果文件存在则删除
        if (targetFile.exists())
            targetFile.delete();
        // Copies in 1024-byte chunks until read returns -1. A 3000-byte body takes three reads of
        // 1024, 1024 and 952 bytes.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            inputStream.close();
            fos.close();

        } catch (FileNotFoundException e) {
            // Each failure is reported to the listener and then rethrown unchecked. A caller with
            // both a listener and an onError handler therefore hears about it twice.
            listener.onFail("FileNotFoundException->" + e.getMessage());
            throw new RuntimeException(e);
        } catch (IOException e) {
            listener.onFail("IOException->" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
