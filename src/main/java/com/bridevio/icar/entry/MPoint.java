/*
 * Builds a DPoint from latitude and longitude given as doubles or as strings parsed with
 * Double.valueOf, which throws on null or non-numeric text such as "abc", while "31.2" becomes
 * 31.2.
 */
package com.bridevio.icar.entry;

import com.amap.api.location.DPoint;

public class MPoint extends DPoint {
    public MPoint(String latitude, String longitude) {
        super(Double.valueOf(latitude), Double.valueOf(longitude));
    }

    public MPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
