// Stand-in for AMap's coordinate converter: Baidu (BD-09) to AMap (GCJ-02) by the usual offset formula.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    public enum CoordType { BAIDU }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private CoordType type;
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    /** True inside the rough bounds of China, where AMap has data. */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude > 0.8293 && latitude < 55.8271 && longitude > 72.004 && longitude < 137.8347;
    }

    public CoordinateConverter from(CoordType type) {
        this.type = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public DPoint convert() throws Exception {
        if (point == null || type == null) {
            throw new IllegalArgumentException("coord and from must be set");
        }
        double x = point.getLongitude() - 0.0065, y = point.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
