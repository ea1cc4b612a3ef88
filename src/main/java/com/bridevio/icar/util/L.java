package com.bridevio.icar.util;

import android.util.Log;

/**
 * The older versions' log: each message goes to logcat under one tag, while logging is on (the
 * developer screen's switch, see MyApplication.saveDebugLevel).
 */
public class L {

    public static final String TAG = "icar";

    public static boolean isDebug = true;

    private L() {
    }

    /**
     * Logs where it is called from: the calling class, method and line.
     */
    public static void v() {
        if (isDebug) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.v(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }

    public static void v(Object msg) {
        if (isDebug) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(Object msg) {
        if (isDebug) {
            if (msg instanceof Throwable) {
                Log.w(TAG, (Throwable) msg);
            } else {
                Log.w(TAG, String.valueOf(msg));
            }
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void e(Object msg) {
        if (isDebug) {
            if (msg instanceof Throwable) {
                Log.e(TAG, "", (Throwable) msg);
            } else {
                Log.e(TAG, String.valueOf(msg));
            }
        }
    }
}
