package com.bridevio.icar.util;

import android.text.TextUtils;

public class MathUtil {


    /**
     * String 转 Double
     *
     * @param src
     * @return
     */
    public static double DoubleParse(String src) {
        // Null or empty text gives 0. Other non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(src) ? 0 : Double.parseDouble(src);
    }


}
