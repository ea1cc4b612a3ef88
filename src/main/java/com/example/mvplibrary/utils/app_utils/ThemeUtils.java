/*
 * Reads a single theme attribute as a float, boolean, color or pixel dimension. Each method that
 * takes a fallback obtains a one-entry TypedArray, reads index 0 and recycles the array in a
 * finally block. The shorter overloads forward with defaults of false, Color.TRANSPARENT or -1,
 * while the two-argument float overload goes through TypedValue instead.
 */
package com.example.mvplibrary.utils.app_utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

public class ThemeUtils {
	public static float resolveFloat(Context context, int attr) {
		float value;
		TypedValue outValue = new TypedValue();
		// With resolveRefs set to true, attribute references are followed to the final value
		// before getFloat reads it.
		context.getTheme().resolveAttribute(attr, outValue, true);
		value = outValue.getFloat();
		return value;
	}

	public static float resolveFloat(Context context, int attr, float defValue) {
		float result = defValue;

		// Unlike the other overloads, this one calls Context.obtainStyledAttributes rather than
		// going through getTheme().
		TypedArray array = context.obtainStyledAttributes(new int[] { attr });

		try {
			result = array.getFloat(0, defValue);
		} finally {
			// Recycling in finally returns the array to its pool even if the read throws; the
			// array must not be touched afterwards.
			array.recycle();
		}

		return result;
	}

	public static boolean resolveBoolean(Context context, int attr) {
		return resolveBoolean(context, attr, false);
	}

	public static boolean resolveBoolean(Context context, int attr, boolean defValue) {
		boolean value;

		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] { attr });

		try {
			value = array.getBoolean(0, defValue);
		} finally {
			array.recycle();
		}

		return value;

	}

	public static int resolveColor(Context context, int attr) {
		return resolveColor(context, attr, Color.TRANSPARENT);
	}

	public static int resolveColor(Context context, int attr, int fallback) {
		int value;

		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] { attr });

		try {
			value = array.getColor(0, fallback);
		} finally {
			array.recycle();
		}

		return value;
	}

	public static int resolveDimension(Context context, int attr) {
		return resolveDimension(context, attr, -1);
	}

	public static int resolveDimension(Context context, int attr, int fallback) {
		int value;
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] { attr });

		try {
			// The dimension is converted to whole pixels for the current display, so a -1 from the
			// one-argument overload means the attribute held no value.
			value = array.getDimensionPixelSize(0, fallback);
		} finally {
			array.recycle();
		}

		return value;
	}

}
