// Stand-in for AMap navigation: no route service here, so each route calculation fails.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    public static final int GPSNaviMode = 1;
    /** Error code reported for each calculation: no route service. */
    static final int ERROR_NO_SERVICE = 2;
    private static AMapNavi sInstance;
    private final List<AMapNaviListener> listeners = new ArrayList<>();

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /** Adds a listener (once: screens set theirs again on each navigation); each one added hears every calculation. */
    public void setAMapNaviListener(AMapNaviListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener l) { listeners.remove(l); }

    /** Accepts the request and reports its failure to each listener on the main thread. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AMapNaviListener l : listeners) {
                l.onCalculateRouteFailure(ERROR_NO_SERVICE);
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() { return null; }

    /** No route was calculated here, so navigation never starts. */
    public boolean startNavi(int mode) { return false; }

    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        sInstance = null;
    }
}
