// Stand-in for AMap's DPoint: a latitude/longitude pair.
package com.amap.api.location;

/**
 * Immutable here; AMap's DPoint has setters.
 */
public class DPoint {
    private final double latitude, longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
