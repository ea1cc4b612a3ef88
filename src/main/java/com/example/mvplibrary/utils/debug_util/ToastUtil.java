/*
 * Shows plain system toasts using the Application stored by init. One Toast instance is reused, so
 * a new message replaces the text and duration of the current one instead of queuing another.
 * Every method reads app without checking the reference itself, so init must run before any call.
 */
package com.example.mvplibrary.utils.debug_util;

import android.app.Application;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 替换系统的Toast
 */
@SuppressWarnings("ALL")
public class ToastUtil {
    //注意内存泄漏
    private static WeakReference<Application> app;
    private static Toast mToast;

    /**
     * 初始化
     * @param application
     */
    public static void init(Application application){
        app = new WeakReference<>(application);
    }

    public static void showShort(int textResId){
        if (app.get() == null) {
            return;
        }
        showShort(app.get().getString(textResId));
    }

    public static void showShort(String text) {
        show(text,Toast.LENGTH_SHORT);
    }

    public static void showLong(int textResId){
        if (app.get() == null) {
            return;
        }
        showLong(app.get().getString(textResId));
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void show(CharSequence msg, int duration) {
        if (app.get() == null) {
            return;
        }
        // The first call creates the toast with makeText. Later calls only change its text and
        // duration before show().
        if (mToast != null){
            mToast.setText(msg);
            mToast.setDuration(duration);
        }else {
            mToast=Toast.makeText(app.get(), msg, duration);
        }
        mToast.show();
    }
}
