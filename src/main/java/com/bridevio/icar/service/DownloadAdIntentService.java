/*
 * Keeps a local copy of the launch-page advertisement image. The service handles only intents
 * carrying ACTION_DOWNLOADING, and it asks the ad endpoint for the ad with code "app_icar_login".
 * On success, the image URL of the first ad is passed to saveAdFile. saveAdFile downloads only on
 * Wi-Fi, and only when that URL differs from the one saved under "ad_start_page". The download
 * runs on its own thread, re-encodes the image as JPEG into icar/_file_ad_start_page.jpg on
 * external storage, and records the URL last.
 */
package com.bridevio.icar.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载启动页广告图片的{@link IntentService}
 */
public class DownloadAdIntentService extends IntentService {
    private static final String ACTION_DOWNLOADING = "com.bridevio.icar.service.action.download";
    /**
     * Holds the most recent ad response. It is replaced on each successful fetch.
     */
    private AdInfo ad_info;

    public DownloadAdIntentService() {
        super("DownloadAdIntentService");
    }

    /**
     * 启动广告图片下载服务
     *
     * @see IntentService
     */
    public static void startActionFoo(Context context) {
        Intent intent = new Intent(context, DownloadAdIntentService.class);
        intent.setAction(ACTION_DOWNLOADING);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent that is null or has any other action is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOADING.equals(action)) {
                handleActionDownload();
            }
        }
    }

    /**
     * 下载广告页面图片到本地文件
     */
    private void handleActionDownload() {
        getAdStartPage();
    }

    /**
     * 获取启动页广告信息
     */
    private void getAdStartPage() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("code", "app_icar_login");
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/adv/get_app_ad/",
                mHashMap, new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object response) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject((String) response);
                            // Only the "data" field is parsed into AdInfo. A response without ads,
                            // or with an empty ads list, leaves the saved image untouched.
                            ad_info = new Gson().fromJson(obj.optString("data"), AdInfo.class);
                            if (ad_info != null && ad_info.ads != null && !ad_info.ads.isEmpty()) {
                                saveAdFile(ad_info.ads.get(0).image);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String rs) {

                    }
                });
    }

    // 保存下载图片的Bitmap对象
    private void saveAdImage(final String url) {
        new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 将bitmap写到本地文件中去
     *
     * @param url 广告图片地址
     */
    private void saveAdFile(final String url) {
        L.v();
        ConnectivityManager connectMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        // Both conditions must hold: an active Wi-Fi network, and a new URL that does not equal
        // the stored one. On mobile data or with an unchanged URL, nothing is downloaded.
        if (networkInfo != null
                && networkInfo.getType() == connectMgr.TYPE_WIFI//只在WIFI模式下进行下载操作
                && !TextUtils.equals(url, PreferenceUtils.getString(this, "ad_start_page", ""))//判断当前保存的广告页地址与新的广告页地址不一致
                ) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = getImageStream(url);
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        if (is != null) {
                            is.close();
                        }
                        // If the request did not return HTTP 200 or the bytes do not decode to a
                        // bitmap, the method returns before writing. The stored URL is then
                        // unchanged, so a later run tries again.
                        if (mBitmap == null) {
                            return;
                        }
                        File path = new File(Environment.getExternalStorageDirectory() + "/icar/");
                        if (!path.exists()) {
                            path.mkdir();
                        }
                        // The file name is fixed, so each new ad overwrites the previous image in
                        // place.
                        File jpgFile = new File(Environment.getExternalStorageDirectory() + "/icar/", "_file_ad_start_page.jpg");
                        L.v("jpgFile:" + jpgFile);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFile));
                        try {
                            // Quality 80 on the 0–100 JPEG scale. The bitmap is re-encoded, so the
                            // file is JPEG whatever format the server sent.
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                        mBitmap.recycle();
                        // The URL is saved only after the file is fully written and closed, so a
                        // match with the stored URL means the image on disk belongs to that URL.
                        PreferenceUtils.setString(DownloadAdIntentService.this, "ad_start_page", url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Waits at most 5 seconds for the connection and returns null for any status other than 200.
     * The caller owns the returned stream and closes it.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        return null;
    }
}
