/*
 * Holds the WeChat thumbnail edge size and builds transaction ids from a type prefix plus the
 * current milliseconds.
 */
package com.bridevio.icar.mvp.utils;

public class WXUtil {
    public static int WX_THUMB_SIZE = 120;

    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
