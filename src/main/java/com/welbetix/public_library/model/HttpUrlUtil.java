/*
 * Chooses the main API base address: a local server named by the icar.server system property wins;
 * otherwise the integer ENV_VALUE, release by default and changeable through setEnvValue, selects
 * one of four fixed addresses ending in fcapp/.
 */
package com.welbetix.public_library.model;

public class HttpUrlUtil {

    /**
     * 各服务器环境分别对应的值
     */
    public static final int ENV_206 = 0;
    public static final int ENV_TEST = 1;
    public static final int ENV_ABTEST = 2;
    public static final int ENV_RELEASE = 3;

    /**
     * 服务器地址
     */
    private static final String URL_EVI_CAR_API_206 = "http://192.168.1.205:6580/fcapp/";

    private static final String URL_EVI_CAR_API_TEST = "http://test.vendor.example/fcapp/";

    private static final String URL_EVI_CAR_API_ABTEST = "http://abtest-ssms-fcapp.vendor.example/fcapp/";
    private static final String URL_EVI_CAR_API_RELEASE = "https://ssms-fcapp.vendor.example/fcapp/";


    /**
     * 环境切换-默认是RELEASE
     */
    public static int ENV_VALUE = ENV_RELEASE;

    /**
     * The setting icar.server (a system property, e.g. http://127.0.0.1:8080/) points every
     * environment at the server of this machine; unset, the addresses above stand.
     */
    public static String getLocalServer() {
        // Read anew on each call; null means the property is unset.
        return System.getProperty("icar.server");
    }

    /**
     * 获取基础地址
     */
    public static String getBaseUrl() {
        if (getLocalServer() != null) {
            // Appends fcapp/ directly, so the property must end with a slash: a value ending in
            // :8080/ yields :8080/fcapp/.
            return getLocalServer() + "fcapp/";
        }
        switch (ENV_VALUE) {
            case ENV_206:
                return URL_EVI_CAR_API_206;
            case ENV_TEST:
                return URL_EVI_CAR_API_TEST;
            case ENV_ABTEST:
                return URL_EVI_CAR_API_ABTEST;
            case ENV_RELEASE:
                return URL_EVI_CAR_API_RELEASE;

        }
        // Reached when ENV_VALUE is outside 0 to 3; a message string comes back instead of an
        // address and no exception is thrown.
        return "ENV_VALUE设置有误，请检查";
    }

    public static int getEnvValue() {
        return ENV_VALUE;
    }

    /**
     * 设置环境
     */
    public static void setEnvValue(int envValue) {
        // Accepts any int without checking; it affects only base addresses computed after the
        // call, not HttpUrl constants already initialized.
        ENV_VALUE = envValue;
    }
}
