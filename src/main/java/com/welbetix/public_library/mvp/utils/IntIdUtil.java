/*
 * Normalizes ids so that the placeholder values 0 and -1, empty strings and null all become the
 * empty string, and compares ids after that normalization.
 */
package com.welbetix.public_library.mvp.utils;

import android.text.TextUtils;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

public class IntIdUtil {

    /**
     * 条件：1.不为空  2.不等于-1  3.不等于0
     */
    public static String getVehicle_id(ICarArchivesModel iCarArchives) {
        if (iCarArchives != null) {
            // The gate is the model's car id, not the vehicle id that is returned; a car id of 0
            // or -1 gives an empty string whatever the vehicle id holds.
            if (iCarArchives.getCar_id() != -1 && iCarArchives.getCar_id() != 0) {
                return iCarArchives.getVehicle_id();
            }
        }
        return "";
    }

    /**
     * 条件：1.不为空  2.不等于-1  3.不等于0
     */
    public static String getWechat_sstore_id(String strid) {
        if (!TextUtils.isEmpty(strid)) {
            if (!TextUtils.equals(strid, "0") && !TextUtils.equals(strid, "-1")) {
                return strid;
            }
        }
        return "";
    }

    /**
     * 条件：1.不为空  2.不等于-1  3.不等于0
     */
    public static String getSstore_id(String strid) {
        if (!TextUtils.isEmpty(strid)) {
            if (!TextUtils.equals(strid, "0") && !TextUtils.equals(strid, "-1")) {
                return strid;
            }
        }
        return "";
    }

    /**
     * 条件：1.不为空  2.不等于-1  3.不等于0
     */
    public static String getIntid(String strid) {
        if (!TextUtils.isEmpty(strid)) {
            if (!TextUtils.equals(strid, "0") && !TextUtils.equals(strid, "-1")) {
                return strid;
            }
        }
        return "";
    }

    /**
     * 判断intid是否相等，先去除不符合定义的值
     */
    public static boolean equalsIntId(String strid1, String strid2) {
        // Both sides are normalized first, so equalsIntId("0", null) and equalsIntId("-1", "") are
        // true. "5" and "05" differ, because only exact strings are compared.
        if (TextUtils.equals(getIntid(strid1), getIntid(strid2))) {
            return true;
        }
        return false;
    }


    public static String getNumber(double number) {
        if (number == 0 || number == -1) {
            return "";
        }
        // Formats by string concatenation, so 2.5 gives "2.5" and 3.0 gives "3.0", not "3".
        return "" + number;
    }

    public static String getNumber(int number) {
        if (number == 0 || number == -1) {
            return "";
        }
        return "" + number;
    }
}
