// Stand-in for AMap navigation: no route service here, so each route calculation fails.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    public static final int GPSNaviMode = 1;
    /** Error code reported for each calculation: no route service. */
    static final int ERROR_NO_SERVICE = 2;
    private static AMapNavi sInstance;
    private AMapNaviListener listener;

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    public void setAMapNaviListener(AMapNaviListener l) { listener = l; }

    public void removeAMapNaviListener(AMapNaviListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    /** Accepts the request and reports its failure to the listener on the main thread. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onCalculateRouteFailure(ERROR_NO_SERVICE);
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
        listener = null;
        sInstance = null;
    }
}
