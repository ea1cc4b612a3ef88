/*
 * A started service that takes a single AMap fix each time it is started. controlLocationService
 * starts or stops it. onStartCommand builds one client on first use, set to one-shot with address,
 * and starts locating. onLocationChanged writes a successful fix into LocationUtil, announces it
 * with a local broadcast, and stops the service in every case; onDestroy then releases the client.
 */
package com.bridevio.icar.mvp.baidu_map_utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.example.mvplibrary.utils.debug_util.L;

/**
 * 定位服务: gets one fix, stores it in LocationUtil and sends "get_location_success", then stops.
 */
public class UploadLocationService extends Service implements AMapLocationListener {
    private AMapLocationClient mLocationClient;

    /**
     * 开启 / 关闭定位服务
     */
    public static void controlLocationService(Context context, boolean isStart) {
        Intent intent = new Intent(context, UploadLocationService.class);
        if (isStart) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Built once per service instance; a second start while it runs reuses the client and only
        // calls startLocation again.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One-shot, so each startLocation gives one callback rather than repeated updates.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
        // The system does not restart the service if it is killed; a caller must start it again to
        // get a new fix.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means success. LocationUtil is updated before the broadcast, so receivers
        // can read the new values at once.
        if (location != null && location.getErrorCode() == 0) {
            LocationUtil.setLatitude(location.getLatitude());
            LocationUtil.setLongitude(location.getLongitude());
            LocationUtil.setAddress(location.getAddress());
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("get_location_success"));
        } else if (location != null) {
            L.e("定位失败：" + location.getErrorCode() + " " + location.getErrorInfo());
        }
        // Runs on success, on failure and for a null location alike, so each start yields at most
        // one fix before onDestroy frees the client.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops locating before destroying the SDK client, then clears the field so a later
        // onStartCommand would build a new one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
