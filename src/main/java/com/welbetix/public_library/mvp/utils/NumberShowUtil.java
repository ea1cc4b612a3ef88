/*
 * Formats counts, distances and monthly service totals for display, and sets count badges on
 * TextViews. The String overloads parse their input through IsNumber.StringToNumber and pass the
 * result to the int versions. The badge methods hide the view for zero or negative counts and cap
 * the text at 99 or 99+.
 */
package com.welbetix.public_library.mvp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class NumberShowUtil {

    public static void textViewshowText99Plus(Context context, TextView tv_show, String shownumber) {
        int showNumber = IsNumber.StringToNumber(shownumber);
        textViewshowText99Plus(context, tv_show, showNumber);
    }

    /**
     * 数量显示设置
     * <p>
     * 超过99显示99+
     */
    public static void textViewshowText99Plus(Context context, TextView tv_show, int showNumber) {

        // Zero or negative counts hide the badge entirely instead of showing 0.
        if (showNumber <= 0) {
            tv_show.setVisibility(View.GONE);
            return;
        }

        if (showNumber <= 99) {
            tv_show.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tv_show, showNumber + "");
        } else {
            tv_show.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tv_show, "99+");
        }
    }

    public static void textViewshow99(TextView tv_show, String shownumber) {
        int showNumber = IsNumber.StringToNumber(shownumber);
        textViewshowText99(tv_show, showNumber);
    }

    /**
     * 数量显示设置
     * <p>
     * 超过99显示99
     */
    public static void textViewshowText99(TextView tv_show, int showNumber) {

        if (showNumber <= 0) {
            tv_show.setVisibility(View.GONE);
            return;
        }

        if (showNumber <= 99) {
            tv_show.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tv_show, showNumber + "");
        } else {
            tv_show.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tv_show, "99");
        }
    }

    /**
     * Unlike the badge methods, this returns the original string for any parsed value of 99 or
     * less, including 0 and negatives; only larger values are replaced.
     */
    public static String show99Plus(String shownumber) {
        int showNumber = IsNumber.StringToNumber(shownumber);

        if (showNumber > 99) {
            return "99+";
        }

        return shownumber;
    }

    public static String show99(String shownumber) {
        int showNumber = IsNumber.StringToNumber(shownumber);

        if (showNumber > 99) {
            return "99";
        }

        return shownumber;
    }

    public static String distanceShowText(String shownumber) {
        if (!TextUtils.isEmpty(shownumber)) {
            // Non-numeric text makes Double.parseDouble throw NumberFormatException, while empty
            // or null input shows "0m".
            double d = Double.parseDouble(shownumber);
            return distanceShowText(d);
        }

        return distanceShowText(0);
    }

    /**
     *  距离显示
     */
    public static String distanceShowText(double distance) {

        //比1000大 显示km
        if (distance >= 1000) {

            // Example: 1534 m divides to 1.534, and Arith.keep trims it to one decimal place
            // before km is appended. Every value from 1000 up is shown in km.
            double d = Arith.div(distance, 1000.0);

            return Arith.keep(d, 1) + "km";
        }

        // < 1000 m
        if (distance > 0) {

            return Arith.keep(distance, 1) + "m";

        }

        // Zero and negative distances skip both branches and land here.
        return "0m";

    }

    /**
     *  月服务数
     * @return 大于1亿显示亿 大于1千万显示千万 大于1百万显示百万 大于10万显示十万 大于1万显示万
     */
    public static String monthServiceShowText(int num) {

        // Thresholds are checked from largest to smallest, so each value takes the largest unit it
        // reaches. For example, 25000 divides by 10000 to 2.5 with 万, and 150000 divides by 100000
        // to 1.5 with 十万. Counts below 10000 show as plain digits, and zero or negatives show as
        // "0".
        if (num >= 100000000) {
            return Arith.keep(Arith.div(num, 100000000), 1) + "亿";
        }

        if (num >= 10000000) {
            return Arith.keep(Arith.div(num, 10000000), 1) + "千万";
        }

        if (num >= 1000000) {
            return Arith.keep(Arith.div(num, 1000000), 1) + "百万";
        }

        if (num >= 100000) {
            return Arith.keep(Arith.div(num, 100000), 1) + "十万";
        }

        if (num >= 10000) {
            return Arith.keep(Arith.div(num, 10000), 1) + "万";
        }

        if (num > 0) {
            return num + "";
        }

        return "0";

    }
}
