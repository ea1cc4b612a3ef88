// Stand-in for the old AMap location manager: each request gets the stand-in fix once.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class LocationManagerProxy {
    private final Set<AMapLocationListener> listeners = new HashSet<>();

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * Each request delivers one fix and ignores minTime and minDistance, unlike AMap, which keeps
     * sending updates at minTime intervals.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener l) {
        listeners.add(l);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(l)) {
                l.onLocationChanged(AMapLocationClient.currentFix());
            }
        });
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener l) {
        requestLocationData(provider, minTime, minDistance, l);
    }

    public void removeUpdates(AMapLocationListener l) {
        listeners.remove(l);
    }

    public void setGpsEnable(boolean enable) {
    }

    public void destory() {
        listeners.clear();
    }
}
