/*
 * Asks the package manager for this app's own package info, with flags 0, and returns only its
 * versionName.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 当前应用的版本名，取不到时为 ""
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
