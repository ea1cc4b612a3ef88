/*
 * Checks strings against a numeric regex and parses strings to int or double, returning 0 instead
 * of throwing on empty or malformed input.
 */
package com.example.mvplibrary.utils.data_utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 数字判断与字符串转数字
 */
public class IsNumber {

    /**
     * Allows an optional leading minus and a fraction only with digits on both sides, so "+1",
     * ".5", "1." and "1e3" all fail.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

    /**
     * 是否为数字（整数或小数，可带负号），例："12.50" 为true，""、"1a" 为false
     */
    public static boolean isNumeric2(String str) {
        return !TextUtils.isEmpty(str) && NUMERIC.matcher(str).matches();
    }

    /**
     * 字符串转int，空或不是整数时返回0
     */
    public static int StringToNumber(String str) {
        if (TextUtils.isEmpty(str))
            return 0;
        try {
            // The input is trimmed first, so " 12 " gives 12; values outside int range also end at
            // 0 through NumberFormatException.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转double，空或不是数字时返回0
     */
    public static double StringToDouble(String str) {
        if (TextUtils.isEmpty(str))
            return 0;
        try {
            // Unlike isNumeric2, Double.parseDouble accepts forms such as "1e3", ".5" and "NaN".
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
