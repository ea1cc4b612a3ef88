/*
 * Takes a color string and, when both "(" and ")" occur in it, narrows it to the text between the
 * first of each.
 */
package com.bridevio.icar.mvp.utils;

public class ColorUtil {
    public static String getARGB(String value) {
        String result = "";
        if (ObjectUtils.isNotEmpty(value)) {
            if (value.contains("(") && value.contains(")")) {
                int start = value.indexOf("(") + 1;
                int end = value.indexOf(")");
                value = value.substring(start, end);
            }
            value.split(",");
        }

        return result;
    }
}
