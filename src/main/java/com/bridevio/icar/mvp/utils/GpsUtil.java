/*
 * Reports whether device location is switched on and tries to switch GPS through a system settings
 * broadcast. The broadcast returns nothing, so callers call openGPS and then check again with
 * isOPen.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import com.example.mvplibrary.utils.debug_util.L;

/**
 * GPS 开关检测
 */
public class GpsUtil {

    /**
     * GPS 或网络定位任一开启即视为可定位
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If no location service is available, location counts as off.
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 尝试通过系统设置的电源控件切换 GPS；新系统不允许时不生效，调用方随后再用 isOPen 检查
     */
    public static void openGPS(Context context) {
        Intent intent = new Intent();
        // Aims the broadcast at the system settings widget provider, using the category and data
        // string as given.
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            L.i("打开GPS失败：" + e.getMessage());
        }
    }
}
