/*
 * Static helpers that run double arithmetic through BigDecimal values built from each double's
 * shortest decimal string and then convert back to double. They also round to a fixed number of
 * decimal places and check that a list is non-empty.
 */
package com.example.mvplibrary.utils.data_utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 精确的十进制运算（BigDecimal），避免double直接运算的误差，例：add(0.1, 0.2) 得 0.3
 */
public class Arith {

    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 enters as exactly 0.1 rather
        // than its binary expansion; the returned double can still carry binary error.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 字符串形式的数相乘，例：mul("2", "9.90") 得 19.8
     */
    public static double mul(String v1, String v2) {
        // The strings are parsed as written, so a null or non-numeric argument throws instead of
        // returning a value.
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    /**
     * 除法，精确到小数点后10位，四舍五入
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 除法，精确到小数点后scale位，四舍五入，例：div(1530, 1000, 1) 得 1.5
     */
    public static double div(double v1, double v2, int scale) {
        // A v2 of zero throws ArithmeticException; a negative scale rounds to tens, hundreds and
        // so on.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 保留scale位小数（四舍五入），例：keep(1.534, 1) 得 "1.5"，keep(850, 1) 得 "850.0"
     */
    public static String keep(double v, int scale) {
        // Trace: keep(2.345, 2) builds 2.345 from its string form, and HALF_UP makes it "2.35".
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 集合不为null且有元素
     */
    public static boolean hasList(List list) {
        return list != null && list.size() > 0;
    }
}
