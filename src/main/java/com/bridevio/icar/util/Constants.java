package com.bridevio.icar.util;

import android.os.Build;

import com.welbetix.public_library.model.HttpUrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The older version's addresses, keys and environment. ENV_VALUE picks the server: 0 internal (206),
 * 1 internal release, 2 test, 3 test release, 4 grey (abtest), 5 release. The setting icar.server
 * (see HttpUrlUtil) points every environment at the server of this machine.
 */
public class Constants {

    /** The environment this package was built for: 5, the release. */
    public static final int ENV_PACKAGE_VALUE = 5;

    public static final boolean ENV_IS_RELEAS = ENV_PACKAGE_VALUE == 5;

    /** The environment in use; MyApplication.saveEVIValues changes it. */
    public static int ENV_VALUE = ENV_PACKAGE_VALUE;

    public static String URL_EVI_CAR_API_VAUE;
    public static String URL_EVI_CAR_API2_VAUE;
    public static String URL_EVI_MALL_API_VAUE;
    public static String URL_EVI_UPLOAD_VAUE;
    public static String URL_EVI_H5_OILCARD_SHARE_VAUE;

    public static String URL_H5_SHOPPINGMALL;
    public static String URL_H5_ACTIVE;
    public static String URL_H5_NEWS_DETAIL;
    public static String URL_H5_GOODS_DETAIL;
    public static String URL_H5_FAQ;
    public static String URL_H5_MAINTAIN_PLAN;
    public static String URL_H5_BONUS_BAOFENG;
    public static String URL_H5_BAIGIN_DETAIL;
    public static String URL_H5_REPORT;
    public static String URL_H5_THIRDPARTY_PROTOCOL;

    /** Pages the server names (commonlink/app_public_link, see InitUrlsService). */
    public static String URL_H5_NEWS = "";
    public static String URL_H5_MAINTAIN_MANNUL = "";
    public static String URL_H5_DISCOUNT_MANNUL_ACTIVITY = "";
    public static String URL_H5_DISCOUNT_MANNUL_STORE_ACTIVITY = "";
    public static String URL_H5_DISCOUNT_MANNUL_BONUS = "";
    public static String URL_H5_DISCOUNT_MANNUL_JOINCARD = "";
    public static String URL_H5_MAINTAIN_CAR_INFO_DETAIL = "";
    public static String URL_H5_EXPERT_DETAIL = "";

    /** "0": the WeChat answer that comes next is a login. */
    public static String WEIXINTYPE = "0";

    public static final String UDESK_DOMAIN = "YOUR_UDESK_DOMAIN";
    public static final String UDESK_SECRETKEY = "YOUR_UDESK_SECRETKEY";
    public static final String AppId = "YOUR_UDESK_APP_ID";

    public static final String PARA_D_BRAND = Build.BRAND;
    public static final String PARA_D_MODEL = Build.MODEL;

    /** Sent with every request of HttpRequest. */
    public static final Map<String, String> APP_INFO = new HashMap<String, String>();

    static {
        APP_INFO.put("platform", "android");
        APP_INFO.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        setEnv(ENV_VALUE);
    }

    /**
     * Points the addresses at the server of an environment (or at icar.server when it is set).
     */
    public static void setEnv(int envValue) {
        ENV_VALUE = envValue;
        String host = host(envValue);
        URL_EVI_CAR_API_VAUE = host + "fcapp/api";
        URL_EVI_CAR_API2_VAUE = host + "fcapp/api2";
        URL_EVI_MALL_API_VAUE = host + "fcapp/mall";
        URL_EVI_UPLOAD_VAUE = host + "upload/index.php";
        URL_EVI_H5_OILCARD_SHARE_VAUE = host + "h5/oilcard_share.html?bonus_id=";
        URL_H5_SHOPPINGMALL = host + "h5/mall/index.html";
        URL_H5_ACTIVE = host + "h5/active.html?id=";
        URL_H5_NEWS_DETAIL = host + "h5/news_detail.html?id=";
        URL_H5_GOODS_DETAIL = host + "h5/goods_detail.html?goods_id=";
        URL_H5_FAQ = host + "h5/faq.html";
        URL_H5_MAINTAIN_PLAN = host + "h5/maintain_plan.html";
        URL_H5_BONUS_BAOFENG = host + "h5/bonus_baofeng.html";
        URL_H5_BAIGIN_DETAIL = host + "h5/bargain_detail.html";
        URL_H5_REPORT = host + "h5/report.html?id=";
        URL_H5_THIRDPARTY_PROTOCOL = host + "h5/thirdparty_protocol.html";
    }

    private static String host(int envValue) {
        if (HttpUrlUtil.getLocalServer() != null) {
            return HttpUrlUtil.getLocalServer();
        }
        switch (envValue) {
            case 0:
            case 1:
                return "http://192.168.1.205:6580/";
            case 2:
            case 3:
                return "http://test.vendor.example/";
            case 4:
                return "http://abtest-ssms-fcapp.vendor.example/";
            default:
                return "https://ssms-fcapp.vendor.example/";
        }
    }
}
