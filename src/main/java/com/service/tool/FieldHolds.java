package com.service.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between runs in a named preferences file (such as how the user logged in).
 */
public class FieldHolds {
	private final SharedPreferences sp;

	public FieldHolds(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
