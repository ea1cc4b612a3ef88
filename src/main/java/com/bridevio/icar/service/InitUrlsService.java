/*
 * Loads the app's public H5 page addresses into static Constants fields and keeps a copy in
 * preferences. startActionInitUrls queues the intent, and onHandleIntent GETs the public-link
 * endpoint with no parameters. On success, eight fields under "data" are copied into Constants and
 * each is stored under its own preference key. If the request fails or the response cannot be
 * parsed, getCacheUrl reloads the eight Constants fields from those keys instead. Code that reads
 * these Constants fields sees either fresh values or the last saved ones.
 */
package com.bridevio.icar.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化公共链接的{@link IntentService}，失败时使用缓存中的地址
 */
public class InitUrlsService extends IntentService {
    private static final String ACTION_INIT_URLS = "com.bridevio.icar.service.action.init.urls";


    public InitUrlsService() {
        super("InitUrlsService");
    }

    public static void startActionInitUrls(Context context) {
        Intent intent = new Intent(context, InitUrlsService.class);
        intent.setAction(ACTION_INIT_URLS);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Unlike the other services, the intent's action is not checked. Any non-null intent
        // triggers the request.
        if (intent != null) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE
                    + "/commonlink/app_public_link", mHashMap, new HttpBase.OnResult() {
                @Override
                public void onSuccess(Object response) {
                    L.v("初始化公共链接成功");
                    try {
                        JSONObject obj = new JSONObject((String) response);
                        // If the response is not JSON or lacks a "data" object, this first line
                        // throws before any Constants field changes, and the catch falls back to
                        // the cache. A missing individual key yields optString's empty string,
                        // which is then stored as well.
                        Constants.URL_H5_NEWS = obj.getJSONObject("data").optString("information");
                        Constants.URL_H5_MAINTAIN_MANNUL = obj.getJSONObject("data").optString("maintain");
                        Constants.URL_H5_DISCOUNT_MANNUL_ACTIVITY = obj.getJSONObject("data").optString("use_activity");
                        Constants.URL_H5_DISCOUNT_MANNUL_STORE_ACTIVITY = obj.getJSONObject("data").optString("use_sstore_activity");
                        Constants.URL_H5_DISCOUNT_MANNUL_BONUS = obj.getJSONObject("data").optString("use_bonus");
                        Constants.URL_H5_DISCOUNT_MANNUL_JOINCARD = obj.getJSONObject("data").optString("use_joint_card");
                        Constants.URL_H5_MAINTAIN_CAR_INFO_DETAIL = obj.getJSONObject("data").optString("car_model_info");
                        Constants.URL_H5_EXPERT_DETAIL = obj.getJSONObject("data").optString("tech_info");
                        // Preferences are written only after all eight fields are read, so a parse
                        // failure never leaves the stored set partly overwritten.
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_news", Constants.URL_H5_NEWS);
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_maintain_mannul", Constants.URL_H5_MAINTAIN_MANNUL);
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_discount_mannul_activity", Constants.URL_H5_DISCOUNT_MANNUL_ACTIVITY);
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_discount_mannul_store_activity", Constants.URL_H5_DISCOUNT_MANNUL_STORE_ACTIVITY);
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_discount_mannul_bonus", Constants.URL_H5_DISCOUNT_MANNUL_BONUS);
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_discount_mannul_joincard", Constants.URL_H5_DISCOUNT_MANNUL_JOINCARD);
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_expert_detail", Constants.URL_H5_EXPERT_DETAIL);
                        PreferenceUtils.setString(getApplicationContext(), "key_url_h5_maintain_car_info_detail", Constants.URL_H5_MAINTAIN_CAR_INFO_DETAIL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is handled like a network failure: the service falls
                        // back to the last saved addresses.
                        getCacheUrl();
                    }
                }

                @Override
                public void onFail(String rs) {
                    L.v("初始化公共链接失败,获取缓存中的地址");
                    getCacheUrl();
                }

                // Reads each key written in onSuccess back into its matching field. Before any
                // success has been saved, the values are whatever PreferenceUtils.getString
                // returns for an absent key.
                private void getCacheUrl() {
                    Constants.URL_H5_NEWS = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_news");
                    Constants.URL_H5_MAINTAIN_MANNUL = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_maintain_mannul");
                    Constants.URL_H5_DISCOUNT_MANNUL_ACTIVITY = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_discount_mannul_activity");
                    Constants.URL_H5_DISCOUNT_MANNUL_STORE_ACTIVITY = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_discount_mannul_store_activity");
                    Constants.URL_H5_DISCOUNT_MANNUL_BONUS = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_discount_mannul_bonus");
                    Constants.URL_H5_DISCOUNT_MANNUL_JOINCARD = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_discount_mannul_joincard");
                    Constants.URL_H5_EXPERT_DETAIL = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_expert_detail");
                    Constants.URL_H5_MAINTAIN_CAR_INFO_DETAIL = PreferenceUtils.getString(getApplicationContext(), "key_url_h5_maintain_car_info_detail");
                }
            });
        }
    }
}
