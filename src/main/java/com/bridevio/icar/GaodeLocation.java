/*
 * Wraps an AMap location manager and keeps the latest AMapLocation, whose getters expose its
 * coordinates and address fields. The manager is created on demand by repeat or requestlistenr.
 * repeat registers this object, whose onLocationChanged stores each result and, on a fix with
 * error code 0, logs it and calls stop. stop removes this listener, destroys the manager and
 * clears it, so the next request builds a new one. A separate LatLng passed to setBDLag is stored
 * exactly as given.
 */
package com.bridevio.icar;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.model.LatLng;

public class GaodeLocation implements AMapLocationListener {
	private Context myContext = null;
	private AMapLocation mAMapLocation = null;
	private LocationManagerProxy mAMapLocationManager = null;

	private LatLng BDlat = null;
	public GaodeLocation(Context context) {
		myContext = context;
		start();
	}

	public boolean start() {
		Debug.out("GaodeLocation::star()....");
		return true;
	}
	
	public void setLocation(AMapLocation loc) {
		mAMapLocation = loc;
		
	}
	
	public AMapLocation getLocation(){
		return mAMapLocation;
	}
	
	/**
	 * Built from getLatitude and getLongitude, so before any location arrives this gives (0, 0).
	 */
	public LatLng getLag(){
		return new LatLng(getLatitude(), getLongitude());
	}
	
	public LatLng getBDLag(){
		return BDlat;
	}
	
	public LatLng setBDLag(LatLng lat) {
		BDlat = lat;
		return lat;
	}

	/**
	 * These address getters read the stored location directly and need a location to have arrived
	 * or been set first.
	 */
	public String getProvince(){
		return mAMapLocation.getProvince();
	}
	
	public String getCity(){
		return mAMapLocation.getCity();
	}
	
	public String getDistrict(){
		return mAMapLocation.getDistrict();
	}
	public String getDistrictno(){
		return mAMapLocation.getAdCode();
	}
	
	public String getAddress(){
		return mAMapLocation.getAddress();
	}
	
	/**
	 * 停止定位
	 */
	public void stop() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	public double getLatitude() {
		return mAMapLocation != null ? mAMapLocation.getLatitude() : 0;
	}

	public double getLongitude() {
		return mAMapLocation != null ? mAMapLocation.getLongitude() : 0;
	}

	/**
	 * The android.location callbacks are left empty; results arrive through the AMapLocation
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Stored before the check, so a failed result still replaces the previous one.
		mAMapLocation = aMapLocation;
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
			String buffer = "GaodeLocation "
					+ "定位成功:(" + aMapLocation.getLatitude() + ","
					+ aMapLocation.getLongitude() + ")"
					+ "精    度    :" + aMapLocation.getAccuracy() + "米"
					+ "定位方式:" + aMapLocation.getProvider() + "城市编码:"
					+ aMapLocation.getCityCode()
					+ "位置描述:" + aMapLocation.getDistrict()
					+ "省:" + aMapLocation.getProvince() + "市:" + aMapLocation.getCity()
					+ "区(县):" + aMapLocation.getRoad()
					+ "区域编码:" + aMapLocation.getAdCode();
			
			Debug.out(buffer);

			/*
			 * 停止定位
			 */
			stop();
		}
	}
	
	public void repeat() {
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(myContext);
		}
		// Registers this object, so the first successful fix ends the updates through stop.
		mAMapLocationManager.requestLocationData(
				"lbs", -1, 10, this);
		mAMapLocationManager.setGpsEnable(true);
	}

	public void requestlistenr(AMapLocationListener listener) {
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(myContext);
		}
		// Registers the caller's listener instead, so these results go to that listener and are
		// not stored here; stop removes only this object's registration before destroying the
		// manager.
		mAMapLocationManager.requestLocationData(
				"lbs", 5000, 15, listener);
		mAMapLocationManager.setGpsEnable(true);
	}
}
