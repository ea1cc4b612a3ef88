/*
 * Finds parking lots within 4000 m of the stored location in Setting.gaodeLocation, using an
 * asynchronous AMap POI search. It shows the results either as map markers or as a list. A search
 * is started by handler message 100, which is sent on create and on every refresh tap. The results
 * land in onPoiSearched, which stores them in poiItems and draws them with a PoiOverlay. Tapping a
 * marker opens its info window, which records that marker in navimarker and reveals the
 * route/navigation bar. The route button asks AMapNavi for a driving route, and only after the
 * success callback has drawn it does the navigation button open SStoreMapNavi. List rows and the
 * info window's button instead hand the destination to the external AMap app.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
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
import com.bridevio.icar.util.TTSController;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as every listener it implements. The marker, info-window, click
 * and camera listeners are only attached once onMapLoaded fires, so map taps before that are not
 * handled here.
 */
public class ParkingLot extends BaseActivity implements
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, LocationSource,
        AMap.OnMapClickListener, AMap.OnCameraChangeListener, AMapLocationListener,
        PoiSearch.OnPoiSearchListener, AMapNaviListener {
    private final String TAG = "GasStation";
    private MapView mMapView;
    private AMap aMap;
    /**
     * Field initializers run with the instance already constructed, so this simply holds the
     * activity itself as a Context.
     */
    private Context myContext = this;
    /**
     * Shown by the handler each time a search is started, and dismissed in onPoiSearched.
     */
    DialogFragment progressDialog = new ICarDialogRunning();
    private Button btn_route;
    private Button btn_navi;
    private ArrayList<Marker> mMarkerList;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private List<PoiItem> poiItems;// poi数据
    private PoiOverlay poiOverlay;// poi图层
    private Resources rc;
    /**
     * 0 means the map is visible and 1 means the list is visible, as interpreted by
     * setCurrentPage.
     */
    private int current_tabpageno = 0;
    /**
     * True once the list adapter has been built from the current poiItems. Every new search or new
     * result resets it to false, so the next switch to the list page rebuilds the adapter.
     */
    private boolean isDataRefresh = false;
    private int radius = 500;
    private ListView listView = null;
    private LocationManagerProxy mAMapLocationManager = null;
    private AMapLocation aLocation = null;
    /**
     * Holds coordinates in integer microdegrees. The double is multiplied by 1E6 and then
     * truncated by the int cast, for example 23.1260539 becomes 23126053.
     */
    private com.amap.api.location.core.GeoPoint ptCenter = null;
    /**
     * Passed as the category argument of the POI query, with an empty keyword.
     */
    private String KEY = "停车场";
    private final boolean showNavi = true;
    /**
     * Ids of the buttons that findViewAndSetListener wires to ViewClickLitener.
     */
    private int[] arrResId = new int[] {
            R.id.btn_route, R.id.btn_navi
    };
    private TBServiceStore currentServiceStore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lot);
        mMapView = (MapView) findViewById(R.id.gmapsView);
        // The MapView must receive onCreate before init calls getMap on it, which is why init runs
        // after this line.
        mMapView.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.id_loader_list);
        init();
        // The route/navigation bar stays hidden until a marker's info window is built in
        // getInfoWindow.
        LinearLayout ll_route_navi = ((LinearLayout) findViewById(R.id.ll_route_navi));
        if (ll_route_navi != null) {
            ll_route_navi.setVisibility(View.GONE);
        }
        // Recomputes ptCenter from the raw stored location, replacing the Common.GCJ2BD-converted
        // value that init assigned.
        ptCenter = new GeoPoint((int) (Setting.gaodeLocation.getLatitude() * 1E6),
                (int) (Setting.gaodeLocation.getLongitude() * 1E6));;
        rc = getResources();
        setWinHeader(700);
        // sendMessage only queues the message, so the first search runs on the main looper after
        // onCreate has returned.
        Message ms = mHandler.obtainMessage(100);
        mHandler.sendMessage(ms);
        ImageView imageView = (ImageView) findViewById(R.id.id_ic_refresh);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The refresh tap goes through the same handler path as the initial search, so it
                // also resets the page back to the map.
                mHandler.sendMessage(mHandler.obtainMessage(100));

            }
        });
        ImageView imageView1 = (ImageView) findViewById(R.id.id_ic_list);
        imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches only when the list is not already showing; setCurrentPage then builds
                // the adapter at most once per result set.
                if (current_tabpageno != 1) {
                    current_tabpageno = 1;
                    setCurrentPage(current_tabpageno);
                }
            }
        });

        ImageView im = (ImageView) findViewById(R.id.id_ic_showtype);
        im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popMenu(v);

            }
        });
    }

    /**
     * Starts location updates, configures the map and centers the camera at zoom 16 on the stored
     * location. It also prepares text-to-speech and navigation callbacks, and it depends on
     * mMapView already being created.
     */
    private void init() {
        mAMapLocationManager = LocationManagerProxy.getInstance(myContext);
        mAMapLocationManager.setGpsEnable(true);
        Debug.out("requestLocationUpdates1");

        mAMapLocationManager.setGpsEnable(false);

        // Requests fixes from the "lbs" provider with a minimum interval of 5000 ms and a minimum
        // distance of 10 m. Each fix arrives in onLocationChanged(AMapLocation).
        mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, this);

        aMap = mMapView.getMap();
        // Registering this class as the location source makes the map call activate and
        // deactivate. activate hands over the listener that setcenter later feeds to draw the
        // location dot.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setScrollGesturesEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setZoomPosition(0);
        ptCenter = new GeoPoint((int) (Setting.gaodeLocation.getLatitude() * 1E6),
                (int) (Setting.gaodeLocation.getLongitude() * 1E6));
        ptCenter = Common.GCJ2BD(ptCenter);
        LatLng lag = new LatLng(Setting.gaodeLocation.getLatitude(),
                Setting.gaodeLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lag, 16));
        rc = getResources();
        // The remaining map listeners are attached in onMapLoaded, once this callback fires.
        aMap.setOnMapLoadedListener(this);

        findViewAndSetListener(arrResId);
        TTSController ttsManager = TTSController.getInstance(this);
        ttsManager.init();
        // The text-to-speech controller is registered with the navigation singleton first, and
        // this activity after it. Route results for this screen arrive in onCalculateRouteSuccess
        // and onCalculateRouteFailure.
        AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
        mAMapNavi = AMapNavi.getInstance(this);
        mAMapNavi.setAMapNaviListener(this);
        // Created without a route. The path is supplied in onCalculateRouteSuccess, and the
        // overlay is removed again in onMapClick.
        mRouteOverLay = new RouteOverLay(aMap, null);
    }

    /**
     * Any id that is not found in the layout is logged and skipped, so a missing button does not
     * stop the other buttons from being wired.
     */
    private void findViewAndSetListener(int[] arrid) {
        for (int i = 0; i < arrid.length; i++) {
            View view = findViewById(arrid[i]);
            if (view == null)
                Debug.out("nulll");
            else
                view.setOnClickListener(ViewClickLitener);
        }
    }

    /**
     * Dispatches on the clicked view's id. Both ids come from arrResId, and anything else just
     * logs.
     */
    View.OnClickListener ViewClickLitener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int rid = view.getId();
            Debug.out("click ....");
            switch (rid) {
                case R.id.btn_route:
                    calculateDriveRoute();
                    break;
                case R.id.btn_navi:
                    startGPSNavi(true);
                    break;
                default:
                    Debug.out("default");
            }
        }
    };

    /**
     * Gates startGPSNavi. It becomes true only in onCalculateRouteSuccess, and is cleared on route
     * failure, on a rejected request and on any map click.
     */
    private boolean mIsCalculateRouteSuccess;
    /**
     * Initial values only. calculateDriveRoute replaces both points before each use.
     */
    private NaviLatLng mNaviStart = new NaviLatLng(23.126053, 113.318670);
    private NaviLatLng mNaviEnd = new NaviLatLng(23.126934, 113.317490);
    /**
     * The route call takes lists, so each list is cleared and refilled with exactly one point per
     * request.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    private AMapNavi mAMapNavi;
    private RouteOverLay mRouteOverLay;
    /**
     * Set in getInfoWindow and read by the route calculation and by onMapClick. Being static, it
     * is shared by every instance of this activity.
     */
    public static Marker navimarker;

    /**
     * This does nothing until some marker's info window has been opened, since navimarker is only
     * set in getInfoWindow(). The route runs from the stored current location to that marker.
     */
    private void calculateDriveRoute() {
        System.out.println("calculateDriveRoute()");
        TTSController.getInstance(this).startSpeaking();
        if (navimarker != null) {
            // The start point is the stored Setting.gaodeLocation, not the latest fix held in
            // aLocation.
            mNaviStart = new NaviLatLng(Setting.gaodeLocation.getLatitude(), Setting.gaodeLocation.getLongitude());
            mNaviEnd = new NaviLatLng(navimarker.getPosition().latitude,
                    navimarker.getPosition().longitude);
            mStartPoints.clear();
            mStartPoints.add(mNaviStart);
            mEndPoints.clear();
            mEndPoints.add(mNaviEnd);

            Debug.log(TAG,
                    mNaviStart.getLatitude() + ","
                            + mNaviStart.getLongitude() + "->"
                            + mNaviEnd.getLatitude() + ","
                            + mNaviEnd.getLongitude());
            // The return value only says whether the request was accepted. The route itself is
            // reported through onCalculateRouteSuccess or onCalculateRouteFailure.
            boolean isSuccess = mAMapNavi.calculateDriveRoute(mStartPoints,
                    mEndPoints, null, AMapNavi.DrivingDefault);
            // When the request is accepted, the flag is left as it is until the callback sets it.
            if (!isSuccess) {
                mIsCalculateRouteSuccess = false;
                showMessage("路线计算失败,检查参数情况");
            }
        }

    }

    /**
     * Only navigates after a route has been drawn. It opens SStoreMapNavi with isemulator set to
     * false and activityindex set to 3, and REORDER_TO_FRONT brings an existing instance forward
     * instead of stacking a new one.
     */
    private void startGPSNavi(boolean isDrive) {
        if (mIsCalculateRouteSuccess) {
            Intent intent = new Intent(this, SStoreMapNavi.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isemulator", false);
            bundle.putInt("activityindex", 3);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            showMessage("请先进行相对应的路径规划，再进行导航");
        }
    }

    /**
     * Only message 100 does anything. It starts a search around the stored location and resets the
     * view to the map page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: // 搜索附近停车场
                    // Refreshes ptCenter from the latest stored location before each search.
                    ptCenter = new GeoPoint((int) (Setting.gaodeLocation.getLatitude() * 1E6),
                            (int) (Setting.gaodeLocation.getLongitude() * 1E6));
                    doSearchQuery();
                    // The dialog is shown after the asynchronous search has been started, and
                    // onPoiSearched dismisses it.
                    if (progressDialog != null) {
                        progressDialog.show(getFragmentManager(), "search....");
                    }
                    // Marks the list as stale and returns to the map page, so results are first
                    // seen as markers.
                    isDataRefresh = false;
                    current_tabpageno = 0;
                    setCurrentPage(current_tabpageno);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Page 0 shows the map. Any other value shows the list and builds the adapter only when there
     * are items and the current results have not been loaded yet.
     */
    private void setCurrentPage(int pageno) {
        if (pageno == 0) {
            listView.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
        }
        else {
            mMapView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (!isDataRefresh && poiItems != null) {
                ACListAdapter acListAdapter = new ACListAdapter(myContext, poiItems);
                listView.setAdapter(acListAdapter);
                isDataRefresh = true;
            }
        }
    }

    /**
     * Detaches the map-click handler while the search runs, and onPoiSearched restores it. The
     * query object is built once and reused, so the equality check in onPoiSearched matches later
     * results. With a page size of 10 and page number 1, at most the first ten parking lots are
     * requested.
     */
    protected void doSearchQuery() {
        aMap.setOnMapClickListener(null);
        if (query == null)
            query = new PoiSearch.Query("",
                    KEY, "广州市");
        query.setPageSize(10);
        query.setPageNum(1);
        query.setLimitDiscount(false);
        query.setLimitGroupbuy(false);

        // Without a stored location, no search is issued.
        if (Setting.gaodeLocation != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch
                    .setBound(new PoiSearch.SearchBound(new LatLonPoint(Setting.gaodeLocation.getLatitude(),
                            Setting.gaodeLocation.getLongitude()), 4000, true));
            // 设置搜索区域为以当前定位点为圆心，其周围4000米范围
            // 异步搜索
            poiSearch.searchPOIAsyn();
            isDataRefresh = false;
        }

    }

    /**
     * Adapter over the list it is given, which setCurrentPage always passes as poiItems. Each row
     * shows one parking lot's title and address.
     */
    private class ACListAdapter extends BaseAdapter {
        private List<PoiItem> list;
        Context context;

        public ACListAdapter(Context context, List<PoiItem> aclist) {
            list = aclist;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout layout;
            // Reuses the recycled row when there is one, and inflates a new one only when
            // convertView is null.
            if (convertView == null) {
                layout = (FrameLayout) getLayoutInflater().inflate(
                        R.layout.item_bar_activitiescenter, null);
            } else {
                layout = (FrameLayout) convertView;
            }

            PoiItem info = list.get(position);

            TextView textView = (TextView) layout.findViewById(R.id.id_activities_title);
            textView.setText(info.getTitle());

            TextView textView1 = (TextView) layout.findViewById(R.id.id_activities_type);
            // These two labels come from fixed string resources, so every row shows the same text
            // regardless of the item.
            textView1.setText(rc.getString(R.string.parking_num));

            TextView textView2 = (TextView) layout.findViewById(R.id.id_activities_applies);
            textView2.setText(rc.getString(R.string.parking_num_value));

            TextView textView3 = (TextView) layout.findViewById(R.id.id_activities_address);
            textView3.setText(info.getSnippet());

            ImageView im = (ImageView) layout.findViewById(R.id.id_activities_icon);
            im.setImageDrawable(rc.getDrawable(R.drawable.carport));

            ImageView like = (ImageView) layout.findViewById(R.id.id_like_bt);
            like.setImageResource(R.drawable.ic_button_like);
            // The like icon is set but kept invisible, while still taking up its space in the
            // layout.
            like.setVisibility(View.INVISIBLE);
            RelativeLayout relayout = (RelativeLayout) layout
                    .findViewById(R.id.id_activities_summary);
            // The position is stored as a tag so the shared click handler can find the item. It
            // resolves the index against poiItems, the same list the adapter was built from.
            relayout.setTag(position);
            relayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    PoiItem info = poiItems.get(index);
                    LatLng lag = new LatLng(info.getLatLonPoint().getLatitude(), info.getLatLonPoint()
                            .getLongitude());
                    // Hands the lot's coordinates to the external AMap app for navigation,
                    // bypassing the in-app route flow.
                    startAMapNavi(lag);
                }
            });
            return layout;
        }
    }

    /**
     * Shows the map-type menu anchored to the tapped icon. Selecting any item only dismisses the
     * menu.
     */
    private void popMenu(View view) {
        final PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
        MenuInflater menuInflater = new MenuInflater(getApplicationContext());
        menuInflater.inflate(R.menu.menu_map_type, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemid = item.getItemId();
                int rid = itemid;
                popupMenu.dismiss();
                return false;
            }
        });
    }

    /**
     * The navigation listener is removed before the navigation singleton is destroyed, and speech
     * is stopped before its controller is destroyed.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        AMapNavi.getInstance(this).destroy();
        TTSController.getInstance(this).stopSpeaking();
        TTSController.getInstance(this).destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // deactivate removes the location updates and sets the manager to null, which is what lets
        // onResume recreate it.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Only recreates the manager after onPause has cleared it, so updates are not requested
        // twice on the first resume after onCreate.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(myContext);
            mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * These four platform-style overrides do nothing. Location is handled only in the AMapLocation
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
    public void onLocationChanged(AMapLocation location) {
        // Keeps the latest fix so onPoiSearched can feed it to the map again after a search.
        aLocation = location;
        Debug.out("onLocationChanged...");
        setcenter(aLocation);
    }

    /**
     * Forwards a fix only when the map has called activate and the fix carries error code 0.
     * Otherwise the location dot is simply not updated.
     */
    private void setcenter(AMapLocation location) {
        if (mListener != null && location != null) {
            if (location != null && location.getAMapException().getErrorCode() == 0) {
                // 显示系统小蓝点
                mListener.onLocationChanged(location);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Builds marker options for the camera center and records the target in microdegrees in
        // ptCenter. The options are kept in markerOption and are not added to the map here.
        markerOption = new MarkerOptions();
        markerOption.position(new LatLng(position.target.latitude, position.target.longitude));
        markerOption.title("中心点");
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_arrows));
        ptCenter = new GeoPoint((int) (position.target.latitude * 1E6),
                (int) (position.target.longitude * 1E6));
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stored so setcenter can push fixes to the map's location layer.
        mListener = listener;
        Debug.out("activate");
    }

    private LocationSource.OnLocationChangedListener mListener;

    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    /**
     * Reveals the route/navigation bar, enables both buttons and fills in the marker's title and
     * snippet. The distance field receives the marker position's string form.
     */
    private void
            setNaviUI(final Marker marker) {
        LinearLayout ll_route_navi = ((LinearLayout) findViewById(R.id.ll_route_navi));
        if (ll_route_navi != null) {
            ll_route_navi.setVisibility(View.VISIBLE);
        }
        Button btn_route = (Button) findViewById(R.id.btn_route);
        btn_route.setEnabled(true);
        Button btn_navi = (Button) findViewById(R.id.btn_navi);
        btn_navi.setEnabled(true);

        if (marker != null) {
            TextView tv_sstore_name = (TextView) findViewById(R.id.id_sstore_name);
            if (tv_sstore_name != null) {
                tv_sstore_name.setText(marker.getTitle());
            }
            TextView tv_sstore_address = (TextView) findViewById(R.id.id_sstore_address);
            if (tv_sstore_address != null) {
                tv_sstore_address.setText(marker.getSnippet());
            }
            TextView tv_sstore_distance = (TextView) findViewById(R.id.id_sstore_distance);
            if (tv_sstore_distance != null) {
                tv_sstore_distance.setText("" + marker.getPosition());
            }
        }

    }

    @Override
    public View getInfoWindow(final Marker marker) {
        navimarker = marker;
        View view = getLayoutInflater().inflate(R.layout.view_parking_poiinfowindow, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(marker.getTitle());
        TextView snippet = (TextView) view.findViewById(R.id.snippet);
        snippet.setText(marker.getSnippet());
        ImageButton button = (ImageButton) view.findViewById(R.id.start_amap_app);
        // 调起高德地图app
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The AMapException is already handled inside startAMapNavi by opening the
                    // download page, so this catch only logs.
                    startAMapNavi(marker);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
        setNaviUI(marker);
        return view;
    }

    /**
     * Launches navigation in the external AMap app toward the marker using navigation style 4. If
     * the app cannot be opened, the resulting AMapException sends the user to the app's download
     * page instead.
     */
    public void startAMapNavi(Marker marker) throws AMapException {
        // 构造导航参数
        NaviPara naviPara = new NaviPara();
        // 设置终点位置
        naviPara.setTargetPoint(marker.getPosition());
        // 设置导航策略
        naviPara.setNaviStyle(4);

        // 调起高德地图导航
        try {
            AMapUtils.openAMapNavi(naviPara, getApplicationContext());
        } catch (AMapException e) {

            // 如果没安装会进入异常，调起下载页面
            AMapUtils.getLatestAMapApp(getApplicationContext());

        }

    }

    /**
     * Same hand-off as the Marker overload, but when the point is null the target falls back to
     * the stored current location.
     */
    public void startAMapNavi(LatLng lag) {
        // 构造导航参数
        NaviPara naviPara = new NaviPara();
        // 设置终点位置
        naviPara.setTargetPoint(lag == null ? new LatLng(Setting.gaodeLocation.getLatitude(),
                Setting.gaodeLocation.getLongitude()) : lag);

        // 设置导航策略
        naviPara.setNaviStyle(4);

        // 调起高德地图导航
        try {
            AMapUtils.openAMapNavi(naviPara, getApplicationContext());
        } catch (AMapException e) {

            // 如果没安装会进入异常，调起下载页面
            AMapUtils.getLatestAMapApp(getApplicationContext());

        }

    }

    @Override
    public void onMapLoaded() {
        Debug.out("onMapLoaded...");
        // Binding these listeners here, rather than in init, means marker and camera events are
        // only handled once the map has loaded.
        aMap.setOnMarkerClickListener(this);// 绑定 Marker 被点击事件
        aMap.setOnInfoWindowClickListener(this);// 绑定信息窗口被点击事件
        aMap.setInfoWindowAdapter(this);// 添加查看详细adapter
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, so the map's default marker handling still runs after the info window is
        // opened.
        marker.showInfoWindow();
        return false;
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItem, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Dismissed before any checks, so every result code, including failures, closes the
        // dialog.
        progressDialog.dismiss();
        // Restores the map-click handler that doSearchQuery detached.
        aMap.setOnMapClickListener(this);
        // Only result code 0 is handled. Any other code leaves the previous results and markers in
        // place.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results that belong to a different query object are ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得poiitem数据
                    isDataRefresh = false;
                    // When the list is already visible, it is rebuilt now, because isDataRefresh
                    // was just reset.
                    if (current_tabpageno == 1) {
                        setCurrentPage(current_tabpageno);
                    }
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 搜索不到poiitem数据时的建议城市
                    if (poiItems != null && poiItems.size() > 0) {
                        // Removes the previous result markers before drawing the new set, so
                        // markers from repeated searches do not pile up.
                        if (poiOverlay != null) {
                            poiOverlay.removeFromMap();
                        }
                        poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.addToMap();
                        // Moves the camera so that all result markers fit on screen.
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {

                    } else {
                        Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // Feeds the last known fix to the map again, if there is one, to keep the location dot
        // current.
        setcenter(aLocation);
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onMapClick(LatLng point) {
        if (navimarker != null) {
            navimarker.hideInfoWindow();

            LinearLayout ll_route_navi = ((LinearLayout) findViewById(R.id.ll_route_navi));
            if (ll_route_navi != null) {
                ll_route_navi.setVisibility(View.GONE);
            }
            btn_route = (Button) findViewById(R.id.btn_route);
            btn_route.setEnabled(false);
            btn_navi = (Button) findViewById(R.id.btn_navi);
            btn_navi.setEnabled(false);
        }
        mIsCalculateRouteSuccess = false;
        mRouteOverLay.removeFromMap();
    }

    private MarkerOptions markerOption;

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // Keeps the navigation button from launching with a stale route.
        mIsCalculateRouteSuccess = false;
    }

    @Override
    public void onCalculateRouteSuccess() {
        // With no path available, the method returns without drawing anything or setting the flag.
        AMapNaviPath naviPath = mAMapNavi.getNaviPath();
        if (naviPath == null) {
            return;
        }
        // 获取路径规划线路，显示到地图上
        mRouteOverLay.setRouteInfo(naviPath);
        mRouteOverLay.addToMap();
        // The flag is set only after the route is drawn, which enables startGPSNavi.
        mIsCalculateRouteSuccess = true;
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
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Deprecated
    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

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
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a full view, so this content hook returns null.
        return null;
    }

}
