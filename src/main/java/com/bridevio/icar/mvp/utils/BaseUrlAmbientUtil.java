/*
 * Keeps the selected server environment code (0 to 3, where 3 is release) both in SPUtils storage
 * and in HttpUrlUtil, and gives the display text for each code. In release, init stores a flag
 * that makes switchAmbient do nothing. Otherwise init either records the current code or restores
 * the stored one.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;

import com.bridevio.icar.R;
import com.welbetix.public_library.model.HttpUrlUtil;
import com.example.mvplibrary.utils.data_utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseUrlAmbientUtil {
    private static final String BASE_URL_AMBIENT = "base_url_ambient";
    private static final String BASE_URL_AMBIENT_IS_CAN_SWITCH = "base_url_ambient_is_can_switch";
    private static final int LOCAL_DEFAULT_VALUE = -1;

    /**
     * Must run before the other methods: isCanSwitchAmbient reads false until this stores the
     * flag, and the stored environment reaches HttpUrlUtil only here.
     */
    public static void init() {
        //线上环境无法切换
        if (HttpUrlUtil.getEnvValue() == 3) {//环境是release,则不让切换
            SPUtils.putBoolean(BASE_URL_AMBIENT_IS_CAN_SWITCH, false);
        } else {
            SPUtils.putBoolean(BASE_URL_AMBIENT_IS_CAN_SWITCH, true);
            int localBaseUrlAmbient = getLocalBaseUrlAmbient();
            // -1 means nothing is stored yet, so the first non-release run records the current
            // environment; later runs restore the stored one, so a switch lasts across restarts.
            if (localBaseUrlAmbient == LOCAL_DEFAULT_VALUE) {
                setLocalBaseUrlAmbient(HttpUrlUtil.getEnvValue());
            } else {
                HttpUrlUtil.setEnvValue(getLocalBaseUrlAmbient());
            }
        }
    }

    /**
     * 判断是否可以切换base url地址
     *
     * @return true 可以切换
     */
    public static boolean isCanSwitchAmbient() {
        return SPUtils.getBoolean(BASE_URL_AMBIENT_IS_CAN_SWITCH, false);
    }

    /**
     * 获取本地存储的base url地址环境
     */
    public static int getLocalBaseUrlAmbient() {
        return SPUtils.getInt(BASE_URL_AMBIENT, LOCAL_DEFAULT_VALUE);
    }

    /**
     * 设置本地存储的base url地址环境
     */
    public static void setLocalBaseUrlAmbient(int value) {
        SPUtils.putInt(BASE_URL_AMBIENT, value);
    }

    /**
     * 切换base url地址环境
     */
    public static void switchAmbient(int type) {
        if (isCanSwitchAmbient()) {
            HttpUrlUtil.setEnvValue(type);
            setLocalBaseUrlAmbient(type);
        }
    }

    /**
     * 获取切换环境显示的文字
     */
    public static String getSwitchAmbientShowText(Context context) {
        // Codes 0 to 3 follow the order of getAmbientTextList; -1 or any other code gives an empty
        // string.
        switch (getLocalBaseUrlAmbient()) {
            case 0:
                return getAmbient206Text(context);
            case 1:
                return getAmbientTestText(context);
            case 2:
                return getAmbientAbTestText(context);
            case 3:
                return getAmbientReleaseText(context);
        }
        return "";
    }

    public static String getAmbient206Text(Context context) {
        return context.getString(R.string.ambient_206);
    }

    public static String getAmbientTestText(Context context) {
        return context.getString(R.string.ambient_test);
    }

    public static String getAmbientAbTestText(Context context) {
        return context.getString(R.string.ambient_abtest);
    }

    public static String getAmbientReleaseText(Context context) {
        return context.getString(R.string.ambient_release);
    }

    /**
     * 获取各环境地址的显示文字
     */
    public static List<String> getAmbientTextList(Context context) {
        // Index i of this list is the code switchAmbient expects, so index 1 is the test
        // environment.
        List<String> list = new ArrayList<>();
        list.add(getAmbient206Text(context));
        list.add(getAmbientTestText(context));
        list.add(getAmbientAbTestText(context));
        list.add(getAmbientReleaseText(context));
        return list;
    }
}
