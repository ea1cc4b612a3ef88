package com.bridevio.icar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;

/**
 * Finds where the phone is for the screens: each start asks for a fix and keeps it in
 * Setting.gaodeLocation, with its point in the Baidu coordinates the store searches use.
 */
public class MapService extends Service implements AMapLocationListener {

	@Override
	public void onCreate() {
		super.onCreate();
		if (Setting.gaodeLocation == null)
			Setting.gaodeLocation = new GaodeLocation(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Setting.gaodeLocation.requestlistenr(this);
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null || location.getAMapException().getErrorCode() != 0) {
			Debug.out("MapService: no location fix");
			return;
		}
		Setting.gaodeLocation.setLocation(location);
		Setting.gaodeLocation.setBDLag(Common.GCJ2BD(new LatLng(location.getLatitude(), location.getLongitude())));
		Setting.gaodeLocation.stop();
	}

	@Override
	public void onDestroy() {
		Setting.gaodeLocation.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
