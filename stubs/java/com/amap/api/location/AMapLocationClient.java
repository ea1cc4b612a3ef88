// Stand-in for AMap's location client: no positioning here; it delivers the fix the run or a test sets.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation sLocation;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Sets the fix every client and LocationManagerProxy delivers from now on (null: back to the properties). */
    public static void setLocation(AMapLocation location) {
        sLocation = location;
    }

    /** The fix to deliver: the one set, else one at system properties icar.location.lat / icar.location.lng, else an error fix. */
    static AMapLocation currentFix() {
        if (sLocation != null) {
            return sLocation;
        }
        String lat = System.getProperty("icar.location.lat"), lng = System.getProperty("icar.location.lng");
        if (lat != null && lng != null) {
            return new AMapLocation(Double.parseDouble(lat), Double.parseDouble(lng));
        }
        AMapLocation none = new AMapLocation("lbs");
        none.setErrorCode(4);
        none.setErrorInfo("no location source");
        return none;
    }

    public void setLocationListener(AMapLocationListener l) { listener = l; }

    public void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(currentFix());
            }
        });
    }

    public void stopLocation() { started = false; }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
