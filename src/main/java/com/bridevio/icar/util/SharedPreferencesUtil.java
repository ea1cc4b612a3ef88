/*
 * Wraps one private SharedPreferences file chosen by name; strings are read with an empty default
 * and written asynchronously.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的 SharedPreferences，未保存的字符串读作 ""
 */
public class SharedPreferencesUtil {

    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a later getString
        // already sees the value.
        sp.edit().putString(key, value).apply();
    }
}
