/*
 * Converts points from the Baidu SDK's COMMON coordinate type into Baidu map coordinates, either
 * for one latitude/longitude pair returned as an AMap DPoint or for a list of LatLng rewritten in
 * place. Both public forms go through the private single-point method, which keeps the input point
 * when the native converter library cannot be loaded.
 */
package com.bridevio.icar.util;

import android.content.Context;

import com.amap.api.location.DPoint;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;

/**
 * 百度地图
 */
public class CoordBmap {
    /**
     * 百度地图
     *
     * @param sourceLatLng
     * @param ct
     */
    private static LatLng coordB2BMap(LatLng sourceLatLng, Context ct) {
        // 转换失败时返回原坐标
        LatLng targetLatLng = sourceLatLng;
        CoordinateConverter converter;
        converter = new CoordinateConverter();
        // Only UnsatisfiedLinkError is caught, so any other exception from the SDK reaches the
        // caller; on that error the source point is returned as is.
        try {
            targetLatLng = converter.from(CoordinateConverter.CoordType.COMMON)
                    .coord(sourceLatLng).convert();
        } catch (UnsatisfiedLinkError e) {
            L.e(e);
        }

        return targetLatLng;
    }

    public static DPoint coordB2BMap(double latitude, double longitude, Context ct) {
        LatLng sourceLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));// 待转换坐标
        DPoint newdd;
        LatLng result = coordB2BMap(sourceLatLng, ct);
        // The Baidu result is copied into AMap's DPoint type, the same type that CoordAmap
        // returns.
        newdd = new DPoint(result.latitude, result.longitude);


        return newdd;

    }

    /**
     * 修改list 完成全部的变换
     *
     * @param list
     */
    public static void coordB2BMap(ArrayList<LatLng> list, Context ct) {
        if (list != null && !list.isEmpty()) {
            LatLng part;
            String points = "";
            String points2 = "";
            for (int i = 0; i < list.size(); i++) {
                part = list.get(i);
                points += "[" + part.latitude + "," + part.longitude + "]";
                list.set(i
                        , coordB2BMap(list.get(i), ct));
                points2 += "[" + list.get(i).latitude + "," + list.get(i).longitude + "]";
            }
            L.v("points:" + points);
            L.v("points2:" + points2);
        }
    }
}
