/*
 * Converts Baidu-system coordinates into AMap's system with the AMap location SDK, for a single
 * point, a latitude/longitude string pair, or a whole list in place. The string and list forms
 * both pass through the single-point method, so they share its fallback: on any exception the
 * input point comes back unchanged.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import java.util.ArrayList;

public class CoordAmap {


    public static DPoint coordB2AMap(DPoint sourceLatLng,Context ct) {
        // 转换失败时返回原坐标
        DPoint targetLatLng = sourceLatLng;
        CoordinateConverter converter = new CoordinateConverter(ct);

        // The availability check only logs a warning; conversion is still attempted for points
        // outside AMap's data.
        boolean flag = converter.isAMapDataAvailable(sourceLatLng.getLatitude(), sourceLatLng.getLongitude());
        if (!flag) {
            L.w("不是高德地图可用数据！[" + sourceLatLng.getLatitude() + "," + sourceLatLng.getLongitude() + "]");

        }
        try {
            targetLatLng = new CoordinateConverter(ct)
                    .from(CoordinateConverter.CoordType.BAIDU)
                    .coord(sourceLatLng).convert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetLatLng;
    }


    public static DPoint coordB2AMap(String latitude, String longitude, Context ct) {
        // Empty or null strings become "0", so a missing value yields 0 for that axis; non-numeric
        // text still makes Double.valueOf throw.
        if (TextUtils.isEmpty(latitude)) {
            latitude="0";
        }
        if (TextUtils.isEmpty(longitude)) {
            longitude="0";
        }
        DPoint sourceLatLng = new DPoint(Double.valueOf(latitude), Double.valueOf(longitude));// 待转换坐标

        return coordB2AMap(sourceLatLng, ct);
    }

    /**
     * 修改list 完成全部的变换
     *
     * @param list
     */
    public static void coordB2AMap(ArrayList<DPoint> list, Context ct) {
        if (list != null && !list.isEmpty()) {
            DPoint part;
            String points = "";
            String points2 = "";
            for (int i = 0; i < list.size(); i++) {
                part = list.get(i);
                points += "[" + part.getLatitude() + "," + part.getLongitude() + "]";
                // Each slot is replaced by its converted point, so callers keep their own list
                // reference; points and points2 log every value before and after.
                list.set(i
                        , coordB2AMap(list.get(i), ct));
                points2 += "[" + list.get(i).getLatitude() + "," + list.get(i).getLongitude() + "]";
            }
            L.v("points:" + points);
            L.v("points2:" + points2);
        }
    }
}
