/*
 * A fresh converter is built for every point. coord2GD uses AMap's location converter from BAIDU,
 * and coord2BD uses Baidu's converter from COMMON. Both run on the calling thread and call the
 * request before returning.
 */
package com.bridevio.icar.util;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.model.LatLng;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.httprequest.AsyncRequest;

import java.util.ArrayList;

/**
 * Converts points between Baidu's (BD-09) and AMap's (GCJ-02) coordinates with the maps' own
 * converters; the request gets the converted points, in the same order, as an ArrayList of LatLng.
 */
public class Convation {

    public static void coord2GD(ArrayList<LatLng> baiduPoints, AsyncRequest request) {
        // Sized to the input, because the result holds one point per input point, in input order.
        ArrayList<LatLng> result = new ArrayList<LatLng>(baiduPoints.size());
        try {
            for (LatLng point : baiduPoints) {
                DPoint converted = new CoordinateConverter(MyApplication.getInstance()).from(CoordinateConverter.CoordType.BAIDU)
                        .coord(new DPoint(point.latitude, point.longitude)).convert();
                result.add(new LatLng(converted.getLatitude(), converted.getLongitude()));
            }
        } catch (Exception e) {
            // If any AMap conversion throws, onFaile gets the exception's message and onComplete
            // is skipped, so no partial list is delivered.
            request.onFaile(e.getMessage());
            return;
        }
        request.onComplete(result);
    }

    public static void coord2BD(ArrayList<LatLng> amapPoints, AsyncRequest request) {
        ArrayList<LatLng> result = new ArrayList<LatLng>(amapPoints.size());
        for (LatLng point : amapPoints) {
            com.baidu.mapapi.model.LatLng converted = new com.baidu.mapapi.utils.CoordinateConverter()
                    .from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON)
                    .coord(new com.baidu.mapapi.model.LatLng(point.latitude, point.longitude)).convert();
            // Baidu's LatLng is copied back into AMap's LatLng type, so both methods hand the
            // request the same element type.
            result.add(new LatLng(converted.latitude, converted.longitude));
        }
        request.onComplete(result);
    }
}
