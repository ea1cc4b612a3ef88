/*
 * Static key-value store over one private SharedPreferences file shared by the whole app. init
 * must run first: it keeps the Application only through a WeakReference and sets the file name to
 * the package name. Before init, or once the reference is cleared, getters return their defaults,
 * contains returns false, getAll returns an empty map, and writers do nothing. Every write goes
 * through SharedPreferencesCompat, which applies asynchronously when Editor.apply is found and
 * otherwise commits synchronously. Doubles are stored as raw long bits, in the same key space as
 * the long values.
 */
package com.example.mvplibrary.utils.data_utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;

/**
 *	@Description: SharedPreferences 数据存储
 *
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名 
     */
    public static String FILE_NAME = "welbetix_data";

    /**
     * Held weakly; every method checks both the reference and its referent and falls back when
     * either is null.
     */
    private static WeakReference<Application> app;

    public static void init(Application application){
        app = new WeakReference<>(application);
        // From here on, every read and write uses the package name as the file name.
        FILE_NAME = app.get().getApplicationInfo().packageName;
    }

    public static String getString(String key){
        // A missing key or an uninitialised store yields the empty string, not null.
        return getString(key,"");
    }

    /**
     * 获取保存的String对象
     */
    public static String getString(String key, String defaultObject) {
        if (app == null || app.get() == null) {
            return defaultObject;
        } else {
            // The preferences object is fetched again on every call; MODE_PRIVATE limits the file
            // to this app.
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            return sp.getString(key, defaultObject);
        }

    }

    /**
     * 保存String对象
     */
    public static void putString(String key, String object) {
        if (app == null || app.get() == null) {
            return;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            Editor editor = sp.edit();

            editor.putString(key, object);
            // When apply is used, the value is visible to readers at once but may not be on disk
            // yet when this returns.
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 获取保存的int对象
     */
    public static int getInt(String key, int defaultObject) {
        if (app == null || app.get() == null) {
            return defaultObject;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            return sp.getInt(key, defaultObject);
        }

    }

    /**
     * 获取保存的int对象
     */
    public static int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key,0);
    }

    /**
     * 保存int对象
     */
    public static void putInt(String key, int object) {
        if (app == null || app.get() == null) {
            return;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            Editor editor = sp.edit();

            editor.putInt(key, object);
            SharedPreferencesCompat.apply(editor);
        }
    }



    /**
     * 获取保存的Long对象
     */
    public static long getLong(String key){
        return getLong(key,0L);
    }

    /**
     * 获取保存的Long对象
     */
    public static long getLong(String key,long object) {
        if (app == null || app.get() == null) {
            return object;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            return sp.getLong(key, object);
        }

    }

    /**
     * 保存Long对象
     */
    public static void putLong(String key, long object) {
        if (app == null || app.get() == null) {
            return;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            Editor editor = sp.edit();

            editor.putLong(key, object);
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 获取保存的boolean对象
     */
    public static boolean getBoolean(String key){
        return getBoolean(key,false);
    }

    /**
     * 获取保存的boolean对象
     */
    public static boolean getBoolean(String key, boolean defaultObject) {
        if (app == null || app.get() == null) {
            return defaultObject;
        } else {

        SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                MODE_PRIVATE);
        return sp.getBoolean(key, defaultObject);
        }

    }




    /**
     * 保存boolean对象
     */
    public static void putBoolean(String key, boolean object) {
        if (app == null || app.get() == null) {
            return;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(key, object);
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 获取保存的float对象
     */
    public static float getFloat(String key) {
        return getFloat(key,0.0f);
    }

    /**
     * 获取保存的float对象
     */
    public static float getFloat(String key, float defaultObject) {
        if (app == null || app.get() == null) {
            return defaultObject;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            return sp.getFloat(key, defaultObject);
        }
    }

    /**
     * 保存float对象
     */
    public static void putFloat(String key, float object) {

        if (app == null || app.get() == null) {
            return;
        } else {
            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putFloat(key, object);
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 保存double对象
     */
    public static void putDouble(final String key, final double value) {
        if (app == null || app.get() == null) {
            return;
        } else {

            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                    MODE_PRIVATE);
            Editor editor = sp.edit();
            // SharedPreferences has no double type, so the value's 64 raw bits are stored as a
            // long. getDouble reverses this exactly, while getLong on the same key returns the bit
            // pattern, not the number.
            editor.putLong(key, Double.doubleToRawLongBits(value));
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 获取保存的double对象
     */
    public static double getDouble(final String key){
        // The literal 0L widens to the double 0.0, which becomes the default.
        return getDouble(key,0L);
    }

    /**
     * 获取保存的double对象
     */
    public static double getDouble(final String key, final double defValue) {
        if (app == null || app.get() == null) {
            return defValue;
        } else {

            SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME, MODE_PRIVATE);
            // Without this check, a missing key would decode getLong's default of 0 to 0.0 instead
            // of returning defValue; contains opens the same file and returns false for an empty
            // key.
            if (!contains(key)) {
                return defValue;
            }
            // A key written by another typed setter makes getLong throw ClassCastException rather
            // than fall back.
            return Double.longBitsToDouble(sp.getLong(key, 0));
        }
    }

    /**
     * 获取所有信息
     */
    public static Map<String, ?> getAll() {
        if (app == null || app.get() == null) {
            return new HashMap<>();
        }
        SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                MODE_PRIVATE);
        // The map returned by SharedPreferences.getAll must not be modified.
        return sp.getAll();
    }
    /**
     * 删除key
     */
    public static void remove( String key) {
        if (app == null || app.get() == null) {
            return;
        }

        // A null or empty key is ignored before the file is opened.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                MODE_PRIVATE);
        Editor editor = sp.edit();

        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除全部SharedPreferences记录
     */
    public static void clear() {
        if (app == null || app.get() == null) {
            return;
        }
        SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                MODE_PRIVATE);
        Editor editor = sp.edit();

        // Removes every key in the file, including keys not written through this class.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(String key) {

        if (app == null || app.get() == null) {
            return false;
        }

        // A null or empty key counts as absent.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        SharedPreferences sp = app.get().getSharedPreferences(FILE_NAME,
                MODE_PRIVATE);
        return sp.contains(key);
    }


    /**
     * Chooses between Editor.apply and Editor.commit once, when the class is first loaded.
     */
    private static class SharedPreferencesCompat {
        /**
         * Set during class initialisation; it is null when Editor has no public apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * Any failure in the reflective call falls through to commit, which writes synchronously;
         * commit's boolean result is discarded, so callers cannot tell whether the write failed.
         */
        public static void apply(Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
