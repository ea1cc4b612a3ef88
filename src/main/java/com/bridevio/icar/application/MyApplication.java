package com.bridevio.icar.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.entry.ProvinceCityDistrict;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welbetix.public_library.mvp.data.common.ThirdPartyContants;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Stack;

/**
 * The older versions' application. The app's one Application, App, extends it, so getInstance()
 * answers in the running app.
 */
public class MyApplication extends Application {

    private static final String KEY_ENV_VALUE = "env_value";
    private static final String KEY_DEV_LOG_ENABLE = "dev_log_enable";

    private static MyApplication instance;

    /** The older versions' open screens, in the order they opened. */
    public static Stack<Activity> tagStack = new Stack<Activity>();

    /** 1 once WeChat reported a payment done; the paying screen reads it and sets it back to 0. */
    public static int WXPAY = 0;

    /** Provinces, their cities and districts (assets/province_city_district.json). */
    public static ProvinceCityDistrict mProvinceCityDistrict;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        L.isDebug = PreferenceUtils.getBoolean(this, KEY_DEV_LOG_ENABLE, false);
        Constants.setEnv(PreferenceUtils.getInt(this, KEY_ENV_VALUE, Constants.ENV_PACKAGE_VALUE));
        getCity();
        FileCacheManager.getInstance().init(this);
        HttpBase.initErrors(this);
    }

    public static ProvinceCityDistrict getCity() {
        if (mProvinceCityDistrict == null && instance != null) {
            try (Reader reader = new InputStreamReader(instance.getAssets().open("province_city_district.json"), "UTF-8")) {
                mProvinceCityDistrict = new Gson().fromJson(reader, ProvinceCityDistrict.class);
            } catch (Exception e) {
                L.w(e);
            }
        }
        return mProvinceCityDistrict;
    }

    public void addActivity(Activity activity) {
        if (!tagStack.contains(activity)) {
            tagStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        tagStack.remove(activity);
    }

    /**
     * Closes the older versions' screens, then the app's (which ends the process).
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<Activity>(tagStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        tagStack.clear();
        ActivityManager.getAppInstance().AppExit(context);
    }

    /**
     * WeChat is installed and new enough to pay.
     */
    public boolean isSurportWxPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, ThirdPartyContants.APPID_WEIXIN);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Switches the server environment (see Constants) and keeps it for the next start.
     */
    public static void saveEVIValues(int envValue, Context context) {
        PreferenceUtils.setInt(context, KEY_ENV_VALUE, envValue);
        Constants.setEnv(envValue);
    }

    public static void setEviToast(int envValue) {
        String[] names = {"内测", "内测Release", "公测", "公测Release", "灰度", "线上"};
        ToastUtil.showToast("已切换到" + (envValue >= 0 && envValue < names.length ? names[envValue] : "线上") + "环境");
    }

    /**
     * Turns the log (L) on or off and keeps the choice.
     */
    public static void saveDebugLevel(boolean enable, Context context) {
        PreferenceUtils.setBoolean(context, KEY_DEV_LOG_ENABLE, enable);
        L.isDebug = enable;
    }
}
