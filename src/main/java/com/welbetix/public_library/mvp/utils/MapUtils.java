/*
 * Detects which of two navigation apps are installed and launches route planning in the chosen one
 * through a deep-link intent. getMapUtilCount builds the choice list from package lookups.
 * startGuide takes a package name from that list, plus the destination coordinates and name, and
 * calls the matching launcher. startNaviGoogle is a separate entry point, reached only by calling
 * it directly.
 */
package com.welbetix.public_library.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welbetix.public_library.mvp.data.bean.MapUtilModel;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    //高德地图
    private static String GAODE = "com.autonavi.minimap";
    //百度地图
    private static String BAIDU = "com.baidu.BaiduMap";
    //谷歌地图
    private static String GOOGLE = "com.google.android.apps.maps";


    /**
     * Shared across calls: every call to getMapUtilCount clears, refills and returns this same
     * list, so a list obtained earlier changes with the next call.
     */
    private static List<MapUtilModel> mapUtilList = new ArrayList<>();

    /**
     * 获取可导航地图
     */
    public static List<MapUtilModel> getMapUtilCount(Context context) {
        mapUtilList.clear();

        if (isAvilible(context, GAODE)) {
            MapUtilModel mapUtilModel = new MapUtilModel();
            mapUtilModel.setMapName("高德地图");
            mapUtilModel.setPackageName(GAODE);
            mapUtilList.add(mapUtilModel);
        }
        if (isAvilible(context, BAIDU)) {
            MapUtilModel mapUtilModel = new MapUtilModel();
            mapUtilModel.setMapName("百度地图");
            mapUtilModel.setPackageName(BAIDU);
            mapUtilList.add(mapUtilModel);
        }
        return mapUtilList;

    }

    /**
     * Any package name other than the two listed, including null, does nothing.
     */
    public static void startGuide(Context context, String packageName, String lat, String lon, String name) {

        if (TextUtils.equals(packageName, GAODE)) {
            startNaviGao(context, lat, lon, name);
        } else if (TextUtils.equals(packageName, BAIDU)) {
            startNaviBaidu(context, lat, lon, name);
        }
    }

    /**
     * 启动谷歌
     */
    public static void startNaviGoogle(Context context, String lat, String lon, String name) {
        Uri uri = Uri.parse("google.navigation:q=" + lat + "," + lon + "&mode=w");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
        mapIntent.setPackage(GOOGLE);
        context.startActivity(mapIntent);
    }

    /**
     * 启动高德App进行导航
     *
     * @param lat  纬度
     * @param lon  经度
     * @param name 终点名称
     */
    public static void startNaviGao(Context context, String lat, String lon, String name) {
        // Only the name is URI-encoded; lat and lon go in as given, so they must already be plain
        // numeric text.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 启动百度App进行导航
     *
     * @param lat  纬度
     * @param lon  经度
     * @param name 终点名称
     */
    public static void startNaviBaidu(Context context, String lat, String lon, String name) {
        Intent intent = new Intent();
        // coord_type=bd09ll tells the app the coordinates are in its own bd09 latitude/longitude
        // system, so lat and lon must already be in that system.
        intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(name) + "|latlng:" + lat + "," + lon + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
        // Neither launcher checks that the app is installed. With no handler for the URI,
        // startActivity throws ActivityNotFoundException, so callers should offer only packages
        // returned by getMapUtilCount.
        context.startActivity(intent);
    }

    /**
     * 判断是否安装了某个应用
     *
     * @param packageName 需要判断的应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        List<String> pName = new ArrayList<>();

        if (isAppInstalled(context, packageName))
            pName.add(packageName);
        return pName.contains(packageName);
    }

    private static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // The lookup throws NameNotFoundException when the package is not installed, which is
            // what sets the result to false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
