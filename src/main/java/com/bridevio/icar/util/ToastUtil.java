package com.bridevio.icar.util;

import android.content.Context;

/**
 * The older versions' toasts, shown through the app's one toast (mvplibrary's ToastUtil, set up by App).
 */
public class ToastUtil {

    public static void showToast(String text) {
        com.example.mvplibrary.utils.debug_util.ToastUtil.showShort(text);
    }

    public static void showToast(int textResId) {
        com.example.mvplibrary.utils.debug_util.ToastUtil.showShort(textResId);
    }

    public static void showToast(Context context, String text) {
        showToast(text);
    }

    public static void showToast(Context context, int textResId) {
        showToast(textResId);
    }
}
