/*
 * Wraps the AMap location client to get device fixes and pass them to a single AsyncRequest
 * callback, and offers static helpers that convert LatLng lists between coordinate systems through
 * Convation. Request sets up and starts the client. Each onLocationChanged callback stores a good
 * fix, writes its coordinates and address fields to preferences, starts coord2BD's HTTP conversion
 * of those stored values, then reports to the callback. The callback, client and option are shared
 * mutable state that stopLocation releases, and Request and onLocationChanged are synchronized on
 * the instance.
 */
package com.bridevio.icar.service;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Convation;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.NetUtil;
import com.welbetix.public_library.model.HttpUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapService implements AMapLocationListener {


    /**
     * Request modes: ONCE stops the client after the first good fix, while MORE keeps receiving
     * updates until stopLocation.
     */
    public static final int IRQ_MAP_REQ_ONCE = 1, IRQ_MAP_REQ_MORE = 2;//请求，一次或持续
    public static final int IRQ_MAP_SUCCESS = 0, IRQ_MAP_FAIL = 1;//返回
    /**
     * Number of once-mode callbacks allowed before the request is failed.
     */
    private static final int IRQ_MAP_REQ_TIMES = 5;//失败尝试次数

    /**
     * The single callback that receives results; a later Request replaces it and stopLocation
     * clears it.
     */
    private AsyncRequest mAsyncRequest;
    /**
     * mCurrLoc holds the last fix with error code 0; mPrevLoc is written only through
     * setAMapPrevLoc.
     */
    private AMapLocation mCurrLoc = null, mPrevLoc = null;
    private LatLng mBMapLag=null;
    private Context ctx;
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    public MapService(Context context) {
        ctx = context;
    }

    /**
     * Each call builds a fresh service, so instances share no client, callback or location state.
     */
    public synchronized static MapService getInstance(Context context) {
        return new MapService(context);
    }

    public static void ConvB2AMap(LatLng bLags, final AsyncRequest request) {
        ArrayList aLags = new ArrayList();
        aLags.add(bLags);
        ConvB2AMap(aLags, request);
    }


    /**
     * A null request skips all work. Conversion failures reach the caller as one fixed
     * network-error message, whatever the underlying error.
     */
    public static void ConvB2AMap(ArrayList<LatLng> bLags, final AsyncRequest request) {
        if (request != null) {
            if (bLags == null || bLags.isEmpty()) {
                request.onComplete(new ArrayList<LatLng>());
            }
            Convation.coord2GD(bLags, new AsyncRequest() {

                @Override
                public void onFaile(Object errMessage) {
                    request.onFaile("网络异常");
                }

                @Override
                public void onComplete(Object object) {
                    request.onComplete(object);
                }
            });
        }

    }

    public static void ConvA2BMap(LatLng aLags, final AsyncRequest request) {
        ArrayList aLagsList = new ArrayList();
        aLagsList.add(aLags);
        ConvA2BMap(aLagsList, request);
    }

    /**
     * A null or empty list produces no callback at all, so callers must not wait for one in that
     * case.
     */
    public static void ConvA2BMap(ArrayList<LatLng> aLags, final AsyncRequest request) {
        if (request != null) {
            if (aLags != null && !aLags.isEmpty()) {
                Convation.coord2BD(aLags, new AsyncRequest() {
                    @Override
                    public void onFaile(Object errMessage) {
                        request.onFaile("网络异常");
                    }
                    @Override
                    public void onComplete(Object object) {
                        request.onComplete(object);
                    }
                });
            }
        }
    }

    private void setAMapLoc(AMapLocation curr) {
        this.mCurrLoc = curr;
    }

    public AMapLocation getCurrLocation() {
        return mCurrLoc;
    }

    public AMapLocation getPrevLocation() {
        return mPrevLoc;
    }

    public void setAMapPrevLoc(AMapLocation mPrev) {
        this.mPrevLoc = mPrev;
    }

    /**
     * Builds the point from mCurrLoc, so a successful fix must already be stored; before that
     * getCurrLocation returns null.
     */
    public LatLng getAMapLag() {
        return new LatLng(getCurrLocation().getLatitude(), getCurrLocation().getLongitude());
    }

    public LatLng getbMapLag() {
        return mBMapLag;
    }

    /**
     * Returns the value just stored.
     */
    public LatLng setBMapLag(LatLng curr) {
        return mBMapLag=curr;
    }

    /**
     * Neither field is ever reset: once a Request with times of 1000 or more switches the mode to
     * MORE it stays there, and the retry count only falls across this instance's whole life.
     */
    private int IRQ_MAP_REQ_TYPE = IRQ_MAP_REQ_ONCE, irq_map_req_times = IRQ_MAP_REQ_TIMES;


    /**
     * times is an update interval in milliseconds; values below 1000, such as the -1 passed by
     * Request(request), keep the once-only defaults. For example, times 5000 gives continuous
     * fixes every 5 seconds.
     */
    public synchronized void Request(int times, AsyncRequest request) {
        L.v();
        this.mAsyncRequest = request;
        // Defaults are built only when no option exists. stopLocation nulls it, so the next
        // Request starts again from a single high-accuracy fix with address.
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);
        }
        // an interval of at least one second switches to continuous requests
        if (times >= 1000) {
            IRQ_MAP_REQ_TYPE = IRQ_MAP_REQ_MORE;
            mLocationOption.setOnceLocation(false);
            mLocationOption.setInterval(times);
        }
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(ctx.getApplicationContext());
            // The client is created once and reused across Request calls until stopLocation
            // destroys it.
            mlocationClient.setLocationListener(MapService.this);
        }
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    public void Request(AsyncRequest request) {
        Request(-1, request);
    }

    /**
     * Stops and destroys the client and drops the callback, so any result after this reaches no
     * caller.
     */
    public void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
        this.mAsyncRequest = null;
    }

    @Override
    public synchronized void onLocationChanged(AMapLocation loc) {
        L.v(loc);
        // The count drops on every once-mode callback before the fix is checked. Starting from 5,
        // the fifth callback fails the request and stops the client, which also clears
        // mAsyncRequest before this fix is reported.
        if (IRQ_MAP_REQ_TYPE == IRQ_MAP_REQ_ONCE) {
            irq_map_req_times--;
            if (irq_map_req_times == 0) {
                AsyncRequestFail("网络异常");
                stopLocation();
            }
        }
        if (null != loc) {
            if (loc.getErrorCode() == 0) {
                setAMapLoc(loc);
                // These stored strings are the input that coord2BD reads back, so they must be
                // written before it runs.
                PreferenceUtils.setString(MyApplication.getInstance().getApplicationContext(), "amap_latitude", loc.getLatitude() + "");
                PreferenceUtils.setString(MyApplication.getInstance().getApplicationContext(), "amap_longitude", loc.getLongitude() + "");
                PreferenceUtils.setString(MyApplication.getInstance().getApplicationContext(), "address", loc.getAddress());
                PreferenceUtils.setString(MyApplication.getInstance().getApplicationContext(), "loc_district", loc.getDistrict());
                PreferenceUtils.setString(MyApplication.getInstance().getApplicationContext(), "loc_street", loc.getStreet());
                // The conversion is asynchronous, so the converted latitude and longitude
                // preferences may not be updated yet when the callback below fires.
                coord2BD();
                AsyncRequestComplete(loc);
                // In continuous mode the client keeps running, and each good fix triggers another
                // conversion and callback.
                if (IRQ_MAP_REQ_TYPE == IRQ_MAP_REQ_ONCE) {
                    stopLocation();
                }
            } else {
                // Errors do not stop the client, so in continuous mode the callback may receive
                // repeated failures.
                L.w("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
                AsyncRequestFail("网络异常");
            }
        }
    }

    /**
     * 用于转换坐标系，调用参数为高德坐标
     */
    public void coord2BD() {
        if (NetUtil.isNetworkConnectionActive(ctx)) {
            // Sends one latitude,longitude pair taken from the preferences written by
            // onLocationChanged.
            String macgic = PreferenceUtils.getString(ctx, "amap_latitude") + "," + PreferenceUtils.getString(ctx, "amap_longitude");
            // the setting icar.server stands in for the map's conversion server too
            String host = HttpUrlUtil.getLocalServer() != null ? HttpUrlUtil.getLocalServer() : "http://api.map.baidu.com/";
            String url = host + "geoconv/v1/?from=3&to=5&ak=YOUR_BAIDU_AK&coords=" + macgic;
            HashMap<String, Object> map = new HashMap<>();
            Set<Map.Entry<String, Object>> entries = new HashSet<>();
            // An empty entry set is passed, because all query data is already in the URL.
            HttpRequest.getInstance().request(url, "GET", entries, ctx, new AsyncListener() {
                @Override
                public void onComplete(String values) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(values);
                        // Only status 0 counts as success; any other status leaves the stored
                        // converted coordinates unchanged.
                        if (json.getInt("status") == 0) {
                            JSONArray jarr = json.getJSONArray("result");
                            // Each result's x goes to latitude and y to longitude. With one pair
                            // sent, one entry is written; if several came back, the last would
                            // win.
                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject js = new JSONObject(jarr.getString(i));
                                PreferenceUtils.setString(ctx, "latitude", Double.parseDouble(js.getString("x")) + "");
                                PreferenceUtils.setString(ctx, "longitude", Double.parseDouble(js.getString("y")) + "");
                                Log.d("tag", "lat:" + js.getString("x"));
                                Log.d("tag", "lon:" + js.getString("y"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onException(Object exceptionInfo) {

                }
            });

        }
    }

    /**
     * Both helpers do nothing when no callback is registered, as after stopLocation.
     */
    private void AsyncRequestFail(Object errMessage) {
        if (mAsyncRequest != null) {
            mAsyncRequest.onFaile(errMessage);
        }
    }

    private void AsyncRequestComplete(Object o) {
        if (mAsyncRequest != null) {
            mAsyncRequest.onComplete(o);
        }
    }

}
