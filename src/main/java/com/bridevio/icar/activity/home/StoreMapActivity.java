/*
 * Shows a store, service or gas list, or a live search for gas stations or parking, as markers on
 * an AMap map, chosen by a mode code read from the launching intent, and plans a driving route to
 * the selected point. initUIWidget reads the mode, sets the header and widgets, and may start a
 * POI search, then initMap registers this activity as the map's location source. When the map
 * activates location, activate adds the store markers once and asks MapService for a fix, which is
 * saved to preferences. A marker selection fills the bottom panel and sets the single route end
 * point. The route and navigation buttons compute a drive route from the saved location, and
 * onCalculateRouteSuccess either draws it here or opens the navigation screen, depending on
 * isRoute.
 */
package com.bridevio.icar.activity.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.gas.LocalGasActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.TTSController;
import com.bridevio.icar.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreMapActivity extends MyActivity implements View.OnClickListener, AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, AMapNaviViewListener, AMap.OnMarkerClickListener
        , AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, LocationSource, AMapNaviListener, PoiSearch.OnPoiSearchListener {

    /**
     * One key carries the payload everywhere: the store list in the launching intent, and the
     * bundles sent to LocalGasActivity, StoreDetailActivity and StoreComplaintActivity.
     */
    private static final String EXTRA_DATA = "DATA";


    /**
     * Extra key for the mode code; the codes below select the title, which widgets are active,
     * whether store markers are added, and how a tapped marker is read.
     */
    public static final String REQ = "REQ";
    public static final int REQ_MAP_DEFAULT = 0;
    public static final int REQ_MAP_STORE_LIST = 1;
    public static final int REQ_MAP_STORE_INFO = 2;
    public static final int REQ_MAP_SERVICE_LIST = 3;
    public static final int REQ_MAP_SERVICE_INFO = 4;
    public static final int REQ_MAP_GAS_LIST = 5;
    public static final int REQ_MAP_GAS_INFO = 6;
    /**
     * The two keyword modes get no list from the caller; their markers come from the POI search in
     * doSearchPoi and are drawn by a PoiOverlay.
     */
    public static final int REQ_MAP_KYE_GASSTATION = 7;
    public static final int REQ_MAP_KYE_PARKING = 8;

    private Button btn_back;
    private TextView tv_title, tv_right;
    private TextView tv_store_name, tv_store_address, tv_jiucuo;
    private TextView tv_distance;
    private ImageView iv_store_open;
    private ViewGroup ll_navi, ll_store, ll_route;
    CheckBox cb_traffic;
    private MapView mapView;
    private AMap aMap;
    private RouteOverLay mRouteOverLay;
    private Store store;
    private LatLng center;
    /**
     * Chooses what onCalculateRouteSuccess does: true draws the route on this map, false opens
     * StoreNaviActivity.
     */
    boolean isRoute = false;
    boolean mIsCalculateRouteSuccess = false;
    /**
     * Read once in initUIWidget; the default REQ_MAP_DEFAULT matches no case there or in
     * addMakerToMap, so no markers are added and tapped markers take the generic branch of
     * ShowMarkerInfo.
     */
    private int REQ_VALUE = 0;
    /**
     * Each list is cleared before its single point is added, so repeated taps or route requests
     * never pile up points: the start comes from the saved location, the end from the selected
     * marker.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<>();
    private ArrayList<Store> stores = new ArrayList<Store>();
    private ArrayList<Service> services = new ArrayList<Service>();
    /**
     * Filled only by addMakerToMap, one marker per store; activate checks that it is empty so the
     * markers are added only once.
     */
    private ArrayList<com.amap.api.maps.model.Marker> markers = new ArrayList<com.amap.api.maps.model.Marker>();

    /**
     * Builds the launch intent. Example: actionView(ctx, list, REQ_MAP_STORE_LIST) puts the list
     * under the data key and 1 under the mode key.
     */
    public static Intent actionView(Context ctx, ArrayList<Store> stores, int REQ_VALUE) {
        return new Intent(ctx, StoreMapActivity.class).putExtra(EXTRA_DATA, stores).putExtra(REQ, REQ_VALUE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The activity is registered with the application object as soon as it builds its views.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_map);

        mapView = (MapView) findViewById(R.id.bmapView);
        // The map view must get the saved state here; the lifecycle overrides below forward
        // resume, pause, destroy and state saving to it in the same way.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initUIWidget() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_store_address = (TextView) findViewById(R.id.tv_store_address);
        tv_jiucuo = (TextView) findViewById(R.id.tv_jiucuo);
        iv_store_open = (ImageView) findViewById(R.id.iv_store_open);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        ll_navi = (ViewGroup) findViewById(R.id.ll_navi);
        ll_store = (ViewGroup) findViewById(R.id.ll_store);
        ll_store.setVisibility(View.GONE);
        ll_route = (ViewGroup) findViewById(R.id.ll_route);

        tv_right = (TextView) findViewById(R.id.tv_right);

        cb_traffic = (CheckBox) findViewById(R.id.cb_traffic);
        cb_traffic.setOnClickListener(this);
        ll_navi.setOnClickListener(this);
        ll_route.setOnClickListener(this);

        // Missing mode extra falls back to REQ_MAP_DEFAULT, which skips every case in the switch
        // below.
        REQ_VALUE = getIntent().getIntExtra(REQ, REQ_MAP_DEFAULT);

        switch (REQ_VALUE) {
            case REQ_MAP_GAS_LIST:
                // Only the gas list mode turns the right header view into a 30 dp square icon
                // button that opens the gas list screen, and shows the distance text.
                ViewGroup.LayoutParams ll = tv_right.getLayoutParams();
                ll.width = dp2px(30);
                ll.height = dp2px(30);
                tv_right.setLayoutParams(ll);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setBackgroundResource(R.drawable.img_options);
                tv_right.setOnClickListener(this);
                tv_distance.setVisibility(View.VISIBLE);
                // falls through to the gas info setup
            case REQ_MAP_GAS_INFO:
                tv_title.setText("找油站");
                tv_jiucuo.setVisibility(View.GONE);
                break;
            case REQ_MAP_KYE_GASSTATION:
            case REQ_MAP_KYE_PARKING:
                // Both keyword modes share one case and one search; only the title differs.
                if (REQ_VALUE == REQ_MAP_KYE_GASSTATION) {
                    tv_title.setText("找油站");
                } else {
                    tv_title.setText("找车位");
                }
                // The search is asynchronous, and its result handler draws on aMap, which initMap
                // assigns just below.
                doSearchPoi();
                break;
            case REQ_MAP_STORE_LIST:
            case REQ_MAP_STORE_INFO:
                tv_jiucuo.setVisibility(View.VISIBLE);
                tv_jiucuo.setOnClickListener(this);
                tv_store_name.setOnClickListener(this);
                tv_title.setText("门店地图");
                tv_jiucuo.setVisibility(View.VISIBLE);
                break;
            case REQ_MAP_SERVICE_LIST:
            case REQ_MAP_SERVICE_INFO:
                tv_title.setText("服务地图");
                tv_jiucuo.setOnClickListener(this);
                tv_jiucuo.setOnClickListener(this);
                tv_store_name.setOnClickListener(this);
                tv_jiucuo.setVisibility(View.VISIBLE);
                break;
        }

        // Runs last so the map setup happens after REQ_VALUE has been read.
        initMap();
    }

    @Override
    protected void initLogic() {

        // Sets up the speech controller and registers it as a navigation listener on the shared
        // AMapNavi instance; onDestroy stops and destroys it.
        TTSController ttsManager = TTSController.getInstance(this);
        ttsManager.init();
        AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
    }

    /**
     * query is assigned only for the two keyword modes; the keyword is empty and the category
     * string picks gas stations or parking, limited to the city saved under "city_name", or empty
     * if none is saved.
     */
    protected void doSearchPoi() {
        showLoading();
        if (REQ_VALUE == REQ_MAP_KYE_GASSTATION) {
            query = new PoiSearch.Query("", "加油站", PreferenceUtils.getString(ctx, "city_name", ""));
        } else if (REQ_VALUE == REQ_MAP_KYE_PARKING) {
            query = new PoiSearch.Query("", "停车场", PreferenceUtils.getString(ctx, "city_name", ""));
        }
        // Only the first page of 10 results is requested; onPoiSearched never asks for later
        // pages.
        query.setPageSize(10);
        query.setPageNum(0);
        query.setLimitDiscount(false);
        query.setLimitGroupbuy(false);
        // Uses the saved location, or the hard-coded fallback strings when nothing is saved;
        // Double.valueOf throws NumberFormatException if a saved value is not numeric.
        lp = new LatLonPoint(Double.valueOf(PreferenceUtils.getString(ctx, "amap_latitude", "39.910011")),
                Double.valueOf(PreferenceUtils.getString(ctx, "amap_longitude", "116.403194")));
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Results are limited to a 4000 m radius around lp and are delivered to onPoiSearched.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 4000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    protected void setUI() {

    }

    private void initMap() {
        aMap = mapView.getMap();
        // One overlay is created here and reused by every successful route calculation.
        mRouteOverLay = new RouteOverLay(aMap, null);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);

        // Traffic starts on; the cb_traffic click handler toggles it afterwards from the checkbox
        // state.
        aMap.setTrafficEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // With this activity as location source, enabling the location layer below leads the map
        // to call activate, which is where markers are added and a fix is requested.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setZoomControlsEnabled(true);

        AMapNavi.getInstance(this).setAMapNaviListener(this);
        aMap.setOnMapLoadedListener(this);
        // Moves to the last saved location, keeping the current zoom; getLocation reads
        // preferences on each call, so it is called twice here.
        if (getLocation() != null)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getLocation(), aMap
                    .getCameraPosition().zoom));

    }

    /**
     * For every list or info mode, reads the store list from the intent and adds one marker per
     * store. The icon is rendered from a throwaway Button sized 70 by 80 px, and the Store is
     * attached with setObject so ShowMarkerInfo can read it back from the marker.
     */
    private void addMakerToMap() {

        L.v();
        switch (REQ_VALUE) {

            case REQ_MAP_GAS_LIST:
            case REQ_MAP_STORE_LIST:
            case REQ_MAP_STORE_INFO:
            case REQ_MAP_SERVICE_LIST:
            case REQ_MAP_SERVICE_INFO:
            case REQ_MAP_GAS_INFO:
                // For these modes the list must be present in the intent, since the loop
                // dereferences it directly.
                stores = (ArrayList<Store>) getIntent()
                        .getSerializableExtra(EXTRA_DATA);
                for (int i = 0; i < stores.size(); i++) {

                    Button btn_makeshop = new Button(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(70, 80);
                    btn_makeshop.setLayoutParams(lp);
                    btn_makeshop.setBackgroundResource(R.drawable.icon_shop_map);
                    // Coordinates are strings on Store and are parsed here; a non-numeric value
                    // throws NumberFormatException and stops the loop.
                    com.amap.api.maps.model.Marker marker = aMap.addMarker(new MarkerOptions().position(
                            new LatLng(Double.parseDouble(stores.get(i).latitude), Double.parseDouble(stores.get(i).longitude))).icon(
                            BitmapDescriptorFactory.fromView(btn_makeshop)));
                    marker.setObject(stores.get(i));
                    markers.add(marker);

                }
                // Selecting the first store right away fills the panel and sets the route end
                // point, so route and navigation work without a tap.
                if (markers != null && !markers.isEmpty()) {
                    ShowMarkerInfo(markers.get(0));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Passes the whole current store list on to the gas list screen.
                Bundle bdGas = new Bundle();
                bdGas.putSerializable(EXTRA_DATA, stores);
                gotoActivityWithData(this, LocalGasActivity.class, bdGas, false);
                break;
            case R.id.tv_store_name:
                Bundle bd = new Bundle();
                // The detail screen receives the selected store wrapped in a StoreInfo under the
                // same data key.
                StoreInfo info = new StoreInfo();
                info.store = store;
                bd.putSerializable(EXTRA_DATA, info);
                gotoActivityWithData(this, StoreDetailActivity.class, bd, false);
                break;
            case R.id.tv_jiucuo:
                // The complaint screen opens only for a logged-in user; others are sent to
                // LoginActivity.
                if (UserService.isLogin(context)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_DATA, store);
                    gotoActivityWithData(this, StoreComplaintActivity.class,
                            bundle, false);
                } else {
                    gotoActivity(this, LoginActivity.class, false);
                }
                break;
            // Route mode: the result arrives in onCalculateRouteSuccess or
            // onCalculateRouteFailure; the end point is whatever ShowMarkerInfo last set, so with
            // no selection mEndPoints is empty.
            case R.id.ll_route:
                L.v("isRoute" + isRoute);
                showLoading();
                isRoute = true;
                mIsCalculateRouteSuccess = false;
                addStarPoints();
                AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints,
                        mEndPoints, null, AMapNavi.DrivingDefault);
                break;
            case R.id.ll_navi:
                L.v("isRoute" + isRoute);
                showLoading();
                isRoute = false;
                // The navigation button stays disabled until either route callback re-enables it,
                // which blocks a second calculation while one is running.
                ll_navi.setClickable(false);
                mIsCalculateRouteSuccess = false;
                // Speech is started before the route is computed so guidance is ready when the
                // navigation screen opens.
                TTSController.getInstance(this).startSpeaking();
                addStarPoints();
                Toast.makeText(context, "语音技术由科大讯飞提供", Toast.LENGTH_SHORT).show();


                AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints,
                        mEndPoints, null, AMapNavi.DrivingDefault);
                break;
            case R.id.cb_traffic:
                // Follows the checkbox state after the click, so checked means traffic is shown.
                aMap.setTrafficEnabled(((CheckBox) v).isChecked());
                break;
        }
    }


    /**
     * The start point comes from the location saved in preferences, not directly from the field
     * location; activate saves each fix, so after a fix both agree. The toast only appears in
     * non-release builds when no fix arrived in this activity.
     */
    private void addStarPoints() {
        if (location == null && !Constants.ENV_IS_RELEAS) {
            ToastUtil.showToast("地图未获取到当前位置，使用上次保存定位计算路径。");
        }
        // With no saved location the start list keeps its previous contents, which is empty on
        // first use.
        if (getLocation() != null) {
            NaviLatLng mNaviStart = new NaviLatLng(getLocation().latitude,
                    getLocation().longitude);
            mStartPoints.clear();
            mStartPoints.add(mNaviStart);
        }
        L.v(mStartPoints);
        L.v(mEndPoints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The shared navigation instance and speech controller are both destroyed here, so
        // AMapNavi.getInstance must be called again by any later screen.
        super.onDestroy();
        mapView.onDestroy();
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        AMapNavi.getInstance(this).destroy();
        TTSController.getInstance(this).stopSpeaking();
        TTSController.getInstance(this).destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoContents(com.amap.api.maps.model.Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(com.amap.api.maps.model.Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(com.amap.api.maps.model.Marker marker) {

    }

    /**
     * Fills the bottom panel from a marker and makes it the route destination. In store, service
     * and gas modes the marker carries a Store, whose fields give the name, address and distance,
     * and whose coordinates become center. In the keyword and default modes the marker's title,
     * snippet and position are used instead. Afterwards the end point is replaced by center and
     * the camera moves there at the current zoom. Any exception, such as a failed cast or parse,
     * is printed and leaves the panel partly updated.
     */
    public void ShowMarkerInfo(com.amap.api.maps.model.Marker marker) {
        if (marker != null) {
            try {
                L.v();
                switch (REQ_VALUE) {
                    case REQ_MAP_GAS_LIST:
                    case REQ_MAP_STORE_LIST:
                    case REQ_MAP_SERVICE_LIST:
                    case REQ_MAP_SERVICE_INFO:
                    case REQ_MAP_GAS_INFO:
                    case REQ_MAP_STORE_INFO:
                        L.v(marker.getId());
                        store = (Store) marker.getObject();
                        tv_store_name.setText(store.store_name);
                        tv_store_address.setText(store.store_address);
                        tv_distance.setText(store.distance + "米");
                        // The open indicator shows only when store_open_type is exactly the string
                        // "0"; a null value hides it.
                        if ("0".equals(store.store_open_type)) {
                            iv_store_open.setVisibility(View.VISIBLE);
                        } else {
                            iv_store_open.setVisibility(View.GONE);
                        }
                        ll_store.setVisibility(View.VISIBLE);
                        center = new LatLng(Double.valueOf(store.latitude), Double.valueOf(store.longitude));
                        break;

                    // Markers here come from the PoiOverlay, so they carry no Store; the name is
                    // disabled so tapping it cannot open the store detail screen.
                    default:
                        iv_store_open.setVisibility(View.GONE);
                        tv_store_name.setEnabled(false);
                        tv_store_name.setText(marker.getTitle());
                        tv_store_address.setText(marker.getSnippet());
                        ll_store.setVisibility(View.VISIBLE);
                        center = marker.getPosition();
                        break;

                }
                L.v(center);
                L.v(marker.getPosition());
                // Example: a store at latitude 31.2 and longitude 121.5 leaves mEndPoints holding
                // just that one NaviLatLng.
                mEndPoints.clear();
                mEndPoints.add(new NaviLatLng(center.latitude,
                        center.longitude));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, aMap
                        .getCameraPosition().zoom));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null unless both saved strings are non-empty; Double.valueOf throws on non-numeric
     * text.
     */
    private LatLng getLocation() {
        String lat = PreferenceUtils.getString(ctx, "amap_latitude");
        String lng = PreferenceUtils.getString(ctx, "amap_longitude");
        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) ? new LatLng(
                Double.valueOf(lat), Double.valueOf(lng)) : null;
    }

    /**
     * Saves the fix as decimal strings, for example 31.2 becomes "31.2", which getLocation,
     * doSearchPoi and initMap read back.
     */
    private void setLocation(AMapLocation location) {
        PreferenceUtils.setString(ctx, "amap_latitude", location.getLatitude()
                + "");
        PreferenceUtils.setString(ctx, "amap_longitude", location.getLongitude()
                + "");
    }

    @Override
    public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
        L.v(marker.getId());
        ShowMarkerInfo(marker);
        return true;
    }

    @Override
    public void onMapLoaded() {
        L.v();
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public void onMarkerDrag(com.amap.api.maps.model.Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(com.amap.api.maps.model.Marker marker) {

    }

    @Override
    public void onMarkerDragStart(com.amap.api.maps.model.Marker marker) {

    }

    /**
     * Set in activate and cleared in deactivate; the fix callback checks it because the fix can
     * arrive after deactivation.
     */
    private OnLocationChangedListener mListener; // 定位监听器

    @Override
    public void activate(OnLocationChangedListener listener) {
        L.v();
        // Adds the markers on the first activation, before the fix request.
        if (markers.isEmpty()) {
            addMakerToMap();
        }
        mListener = listener;
        // One location request per activation. On failure only a debug toast appears and nothing
        // is saved, so route starts keep using the last saved location.
        MapService.getInstance(context).Request(new AsyncRequest() {

            @Override
            public void onFaile(Object obj) {
                if (!Constants.ENV_IS_RELEAS) {
                    ToastUtil.showToast("定位失败，首先使用上次保存定位。");
                }
            }

            @Override
            public void onComplete(Object obj) {
                // Also read by addStarPoints to decide whether to show its fallback toast.
                location = (AMapLocation) obj;
                if (mListener != null) {
                    mListener.onLocationChanged(location);// 显示系统小蓝点
                }
                if (!Constants.ENV_IS_RELEAS)
                    ToastUtil.showToast("定位成功");
                setLocation(location);
                // After the fix, the camera returns to the selected store or POI, keeping the
                // current zoom.
                if (center != null) {
                    L.v("set center");
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, aMap
                            .getCameraPosition().zoom));
                }
                // Automatic route: only in gas info mode, with an "isRoute" extra equal to 1 and
                // at least one marker, a click on the route button is simulated, routing from the
                // fix just saved to the first store selected in addMakerToMap.
                if (markers.size() > 0
                        && REQ_VALUE == REQ_MAP_GAS_INFO
                        && getIntent().getIntExtra("isRoute", 0) == 1) {
                    L.v("performClick");
                    ll_route.performClick();
                }
            }
        });
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int wayId) {

    }


    /**
     * The error code is ignored; the loading view is hidden, the navigation button re-enabled and
     * one generic toast shown.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        hideLoading();
        ll_navi.setClickable(true);
        mIsCalculateRouteSuccess = false;
        ToastUtil.showToast("路线规划失败！");
    }

    /**
     * Loading is hidden and the navigation button re-enabled before branching on isRoute. In route
     * mode a null path returns quietly; otherwise the reused overlay gets the new path, is added
     * to the map and zoomed to fit it.
     */
    @Override
    public void onCalculateRouteSuccess() {

        hideLoading();
        ll_navi.setClickable(true);
        mIsCalculateRouteSuccess = true;
        L.v("isRoute" + isRoute);
        if (isRoute) {
            AMapNaviPath naviPath = AMapNavi.getInstance(this).getNaviPath();
            if (naviPath == null) {
                return;
            }
            mRouteOverLay.setRouteInfo(naviPath);
            mRouteOverLay.addToMap();
            mRouteOverLay.zoomToSpan();
        } else {
            Intent intent = new Intent(this, StoreNaviActivity.class);

            // REORDER_TO_FRONT brings an existing StoreNaviActivity in the task to the front
            // instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }


    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation naviLocation) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public void onNaviMapMode(int naviMode) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    /**
     * Holds the last accepted search result; only onPoiSearched writes it.
     */
    private PoiResult poiResult; // poi返回的结果

    private PoiSearch.Query query;// Poi查询条件类

    private List<PoiItem> poiItems;// poi数据

    private PoiOverlay poiOverlay;// poi图层

    private PoiSearch poiSearch;

    private LatLonPoint lp;

    /**
     * Last fix received by this activity; null until the first successful request.
     */
    private AMapLocation location;

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rcode) {

    }

    /**
     * A result is used only when rcode is 0 and its query equals the current query, so results
     * from a different query are dropped. Found items replace the overlay and the map zooms to fit
     * them. With no items a toast appears only when no suggestion cities came back either.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        hideLoading();
        // Codes 27 and 32 each get their own toast; every other non-zero code gets a generic one.
        if (rcode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                try {
                    if (result.getQuery().equals(query)) {// 是否是同一条

                        poiResult = result;
                        poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        List<SuggestionCity> suggestionCities = poiResult
                                .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                        if (poiItems != null && poiItems.size() > 0) {

                            poiOverlay = new PoiOverlay(aMap, poiItems);

                            // The new overlay is removed and added before zooming, so it is drawn
                            // from a known empty state.
                            poiOverlay.removeFromMap();
                            poiOverlay.addToMap();
                            poiOverlay.zoomToSpan();

                            L.v(aMap.getMapScreenMarkers().size()
                                    + "poiOverlay success"
                                    + poiOverlay.getPoiItem(0).getLatLonPoint());
                            if (!aMap.getMapScreenMarkers().isEmpty())
                                L.v(aMap.getMapScreenMarkers().get(0).getPosition());

                        } else if (suggestionCities == null
                                || suggestionCities.size() <= 0) {
                            ToastUtil.showToast("暂无相关数据");
                        }

                    }
                } catch (Exception e) {
                }
            } else {
// 返回结果为空
                ToastUtil.showToast("暂无相关数据");
            }
        } else if (rcode == 27) {
            ToastUtil.showToast("网络错误");
        } else if (rcode == 32) {
            ToastUtil.showToast("签名错误");
        } else {
            ToastUtil.showToast("其他错误");
        }


    }
}
