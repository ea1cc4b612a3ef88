/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.bridevio.icar.view.crop;

/**
 * 裁剪模块的日志：统一 TAG 输出
 */
public class Log {

    private static final String TAG = "android-crop";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
