/*
 * Lets the user find gas stations near the location held in Setting.gaodeLocation, show them on an
 * AMap map or in a list, and either plan a drive route inside the app or hand the destination to
 * the external AMap app. A handler message with what 100 starts each search: doSearchQuery sends
 * an asynchronous POI request, and onPoiSearched stores the items, redraws the overlay and
 * rebuilds the list. Rendering a marker's info window records it in the static navimarker and
 * opens the route/navi panel. The route button calls calculateDriveRoute, the result arrives in
 * onCalculateRouteSuccess, and only then does the navi button open SStoreMapNavi.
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
 * The activity is its own map, location, POI-search and navigation listener; the map click, marker
 * and camera listeners are only attached in onMapLoaded, so earlier map events are not handled
 * here.
 */
public class GasStation extends BaseActivity implements  
				AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
				AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, LocationSource,
				AMap.OnMapClickListener, AMap.OnCameraChangeListener,AMapLocationListener,PoiSearch.OnPoiSearchListener,AMapNaviListener{ 
	private final String TAG = "GasStation";
	private Context myContext = this;
	private Resources rc;
	/**
	 * Shown when a search starts (message 100) and dismissed in onPoiSearched.
	 */
	DialogFragment progressDialog =  new ICarDialogRunning();	
	/**
	 * 0 is the map page and 1 is the list page, as setCurrentPage reads it.
	 */
	private int current_tabpageno = 0;					//当前tab索引
	/**
	 * True once the list adapter has been built from the current poiItems; doSearchQuery and
	 * onPoiSearched reset it so the list is rebuilt from new results.
	 */
	private boolean isDataRefresh = false;
	private int radius = 500;							//检索半径500米
	private ListView listView = null; 
	private MapView mMapView = null;					//地图控件
	private LocationManagerProxy mAMapLocationManager = null;
	private AMapLocation aLocation = null;
	/**
	 * Integer microdegrees, e.g. latitude 23.126053 becomes 23126053 after multiplying by 1e6 and
	 * truncating.
	 */
	private GeoPoint ptCenter = null;			//地图中心点
	/**
	 * Passed as the category argument of PoiSearch.Query; the keyword argument is an empty string.
	 */
	private String KEY = "加油站";
	private final boolean showNavi = true;
	private int arrResId[] = { R.id.btn_route, R.id.btn_navi };
	/**
	 * Placeholder endpoints; calculateDriveRoute replaces both before a route is requested.
	 */
	private NaviLatLng mNaviStart =new NaviLatLng(23.126053, 113.31867);
	private NaviLatLng mNaviEnd = new NaviLatLng(23.126934, 113.31749);
	/**
	 * The navi API takes lists of points, so each list is cleared and refilled with exactly one
	 * point per route request.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private AMap aMap;
	private PoiSearch.Query query;
	private PoiSearch poiSearch;
	private MarkerOptions markerOption;
	private LocationSource.OnLocationChangedListener mListener;
	private ArrayList<Marker> mMarkerList;
	private PoiOverlay poiOverlay;// poi图层
	private List<PoiItem> poiItems;// poi数据
	private PoiResult poiResult; // poi返回的结果
	private AMapNavi mAMapNavi;
	private boolean mIsCalculateRouteSuccess;
	private RouteOverLay mRouteOverLay;
	private TBServiceStore currentServiceStore;
	/**
	 * Static, so it outlives this activity instance; getInfoWindow sets it whenever an info window
	 * is rendered, calculateDriveRoute uses it as the destination and onMapClick uses it to close
	 * the panel.
	 */
	public static Marker navimarker;
	/**
	 * Handles the route and navi buttons of the bottom panel; findViewAndSetListener attaches it
	 * to each id in arrResId.
	 */
	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int rid = view.getId();
			Debug.out("click ....");
			switch (rid) {
			case R.id.btn_route:
				GasStation.this.calculateDriveRoute();
				break;
			case R.id.btn_navi:
				GasStation.this.startGPSNavi(true);
				break;
			default:
				Debug.out("default");
				break;
			}
		}

	};
	/**
	 * Message 100 is the refresh request, posted from onCreate and from the refresh icon.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// Recentres from the stored location, e.g. longitude 113.31867 gives 113318670.
				ptCenter = new GeoPoint((int)(Setting.gaodeLocation.getLatitude()*1e6), (int)(Setting.gaodeLocation.getLongitude()*1e6));
				doSearchQuery();
				if(progressDialog!=null){
					// Stays up until onPoiSearched dismisses it.
					progressDialog.show(getFragmentManager(),"search....");
					
				}
				// Marks the list stale and returns to the map page so new results are shown on the
				// map first.
				isDataRefresh = false;
				current_tabpageno = 0;
				setCurrentPage(current_tabpageno);
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_station);
		mMapView = (MapView) findViewById(R.id.gmapsView);
		// The MapView must get onCreate before init calls getMap on it.
		mMapView.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id.id_loader_list);
		init();
		LinearLayout ll_route_navi = (LinearLayout) findViewById(R.id.ll_route_navi);
		if(ll_route_navi!=null){
			ll_route_navi.setVisibility(View.GONE);
		}
		ptCenter = new GeoPoint((int)(Setting.gaodeLocation.getLatitude()*1e6), (int)(Setting.gaodeLocation.getLongitude()*1e6));
		rc = getResources();
		setWinHeader(1100);
		// The search is queued on the main looper rather than called directly, so it runs only
		// after onCreate has returned.
		Message ms = mHandler.obtainMessage(100);
		mHandler.sendMessage(ms);
		ImageView imageView = (ImageView) findViewById(R.id.id_ic_refresh);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mHandler.sendMessage(mHandler.obtainMessage(100));
			}
		});
		ImageView imageView1 = (ImageView) findViewById(R.id.id_ic_list);
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only switches when not already on the list page; there is no control here to
				// switch back except a refresh.
				if (current_tabpageno != 1) {
					current_tabpageno = 1;
					setCurrentPage(current_tabpageno);
				}
			}
		});

		ImageView im = (ImageView) findViewById(R.id.id_ic_showtype);
		im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popMenu(view);
			}
		});
	}
	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// Requests "lbs" updates at most every 5000 ms or every 10 m moved, delivered to
		// onLocationChanged(AMapLocation).
		mAMapLocationManager = LocationManagerProxy.getInstance(myContext);
		mAMapLocationManager.setGpsEnable(true);
		Debug.out("requestLocationUpdates1");
		mAMapLocationManager.setGpsEnable(false);
		mAMapLocationManager.requestLocationUpdates("lbs",5*1000,10, this);
		aMap = mMapView.getMap();
		// Registering as LocationSource makes the map call activate, which hands over the listener
		// that setcenter feeds fixes to.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setScrollGesturesEnabled(true);
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.getUiSettings().setZoomPosition(0);
		ptCenter=new GeoPoint((int)(Setting.gaodeLocation.getLatitude()*1000000), (int)(Setting.gaodeLocation.getLongitude()*1000000));
		ptCenter=Common.GCJ2BD(ptCenter);
		LatLng lag = new LatLng(Setting.gaodeLocation.getLatitude(),Setting.gaodeLocation.getLongitude());
		// Starts the camera on the stored location at zoom level 14, before any search result
		// exists.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lag, 14));
		rc = getResources();
		aMap.setOnMapLoadedListener(this);
		findViewAndSetListener(arrResId);
		
		// The TTS controller and this activity are both set as listeners on the same AMapNavi
		// singleton.
		TTSController ttsManager = TTSController.getInstance(this);// 初始化语音模块
		ttsManager.init();
		AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
		mAMapNavi = AMapNavi.getInstance(this);
		mAMapNavi.setAMapNaviListener(this);

		// One overlay is reused: onCalculateRouteSuccess fills it and onMapClick removes it from
		// the map.
		mRouteOverLay = new RouteOverLay(aMap, null);
	}
	/**
	 * Views absent from the layout are skipped, so the layout may leave out either button.
	 */
	private void findViewAndSetListener(int[] arrid) {
		for (int i = 0; i < arrid.length; i++) {
			View view = this.findViewById(arrid[i]);
			if (view == null) {
				Debug.out("nulll");
				continue;
			}
			view.setOnClickListener(ViewClickLitener);
		}
	}
	
	/**
	 * 计算行车路线
	 */
	private void calculateDriveRoute() {
		TTSController.getInstance(this).startSpeaking();
		if(navimarker!=null){
			mNaviStart = new NaviLatLng(Setting.gaodeLocation.getLatitude(), Setting.gaodeLocation.getLongitude());
			mNaviEnd = new NaviLatLng(navimarker.getPosition().latitude,navimarker.getPosition().longitude);
			mStartPoints.clear();	
			mStartPoints.add(mNaviStart);
			mEndPoints.clear();
			mEndPoints.add(mNaviEnd);
			Debug.log(TAG, mNaviStart.getLatitude() +","+mNaviStart.getLongitude()+
					"->"+mNaviEnd.getLatitude() +","+mNaviEnd.getLongitude());
			boolean isSuccess = mAMapNavi.calculateDriveRoute(mStartPoints,
					mEndPoints, null, AMapNavi.DrivingDefault);
			if (!isSuccess) {
				mIsCalculateRouteSuccess = false;
				showMessage("路线计算失败,检查参数情况");
			}
		}
		
	}

	/**
	 * 启动GPS导航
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
	 * The list adapter is rebuilt lazily, only when isDataRefresh is false and results exist; with
	 * poiItems still null the list keeps whatever it showed before.
	 */
	private void setCurrentPage(int pageno) {
		if (pageno == 0) {
			listView.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
		} else {
			mMapView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (!isDataRefresh) {
				if (poiItems != null ) {
					ACListAdapter acListAdapter = new ACListAdapter(myContext,poiItems);
						listView.setAdapter(acListAdapter);
						isDataRefresh = true;
				}
			}
		}
	}
	/**
	 * 搜索POI
	 */
	protected void doSearchQuery() {
		aMap.setOnMapClickListener(null);
		if (query == null) {
			query = new PoiSearch.Query("", KEY, "广州市");
		}
		query.setPageSize(10);
		query.setPageNum(1);
		query.setLimitDiscount(false);
		query.setLimitGroupbuy(false);
		
		if(Setting.gaodeLocation!=null){
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Setting.gaodeLocation.getLatitude(), Setting.gaodeLocation.getLongitude()),4000,true));
			poiSearch.searchPOIAsyn();
			isDataRefresh = false;
			
		}
	}
	
	/**
	 * 弹出地图类型菜单
	 * @param view 菜单锚点视图
	 */
	private void popMenu(View view){
		PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
		MenuInflater menuInflater = new MenuInflater(getApplicationContext());
		menuInflater.inflate(R.menu.menu_map_type, popupMenu.getMenu());
		popupMenu.show();
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				int itemid = item.getItemId();
				int rid = itemid;
				popupMenu.dismiss();
				return false;
			}
		});
		
	}
	
	/**
	 * Adapts the search results to list rows; an item's id is its position.
	 */
	private class ACListAdapter extends BaseAdapter {
		private List<PoiItem> list;
		Context context;
		public ACListAdapter(Context context, List<PoiItem> aclist) {
			this.list = aclist;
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
			
			return position; 
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			FrameLayout layout = null;
			// Reuses the recycled row when given one instead of inflating a new FrameLayout.
			if (convertView == null) {
				layout = (FrameLayout) getLayoutInflater().inflate(
						R.layout.item_bar_activitiescenter, null);
			} else {
				layout =  (FrameLayout) convertView ;
			}
			
			PoiItem info = list.get(position);
			TextView textView = (TextView) layout.findViewById(R.id.id_activities_title);
			textView.setText(info.getTitle());
			textView = (TextView) layout.findViewById(R.id.id_activities_type);
			// The type and applies fields get fixed resource strings, not per-item values.
			textView.setText(rc.getString(R.string.distance));
			textView = (TextView) layout.findViewById(R.id.id_activities_applies);
			textView.setText(rc.getString(R.string.empty));
			textView = (TextView) layout.findViewById(R.id.id_activities_address);
			textView.setText(info.getSnippet());
			ImageView im = (ImageView) layout.findViewById(R.id.id_activities_icon);
			im.setImageDrawable(rc.getDrawable(R.drawable.gas_station));
			ImageView like = (ImageView) layout.findViewById(R.id.id_like_bt);
			like.setImageResource(R.drawable.ic_button_like);
			like.setVisibility(View.INVISIBLE);
			RelativeLayout relayout = (RelativeLayout) layout.findViewById(R.id.id_activities_summary);
			// The row position travels in the view tag; the click handler uses it to look the item
			// up in the activity's poiItems, not in this adapter's list.
			relayout.setTag(Integer.valueOf(position));
			relayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					int index = (Integer)view.getTag();
					PoiItem info = poiItems.get(index);
					LatLng lag = new LatLng(info.getLatLonPoint().getLatitude(),info.getLatLonPoint().getLongitude());
					// Hands the station's coordinates to the external AMap app via
					// startAMapNavi(LatLng).
					startAMapNavi(lag);
				}
				
			});
			
			return layout;
		}

	}
	
	@Override
	protected void onDestroy() {
		// Tears down the map, the AMapNavi singleton and the TTS controller before the superclass
		// call.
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
		// deactivate stops location updates and nulls the manager; onResume recreates it.
		deactivate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// On the first resume after onCreate the manager from init is still set, so updates are
		// requested only after a pause has cleared it.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(myContext);
			mAMapLocationManager.requestLocationUpdates("lbs",5*1000,10, this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Cached so onPoiSearched can push the last fix to the map again.
		aLocation = location;
		Debug.out("onLocationChanged...");
		setcenter(location);
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		markerOption = new MarkerOptions();
		markerOption
				.position(new LatLng(position.target.latitude,
						position.target.longitude)).title("中心点").draggable(false)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.location_arrows));
		// Keeps ptCenter at the camera target after each pan or zoom, in the same microdegree
		// form.
		ptCenter=new GeoPoint((int)(position.target.latitude*1e6), (int)(position.target.longitude*1e6));
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * The map calls this to render a marker's window; besides building the view it records the
	 * marker in navimarker and opens the route panel.
	 */
	@Override
	public View getInfoWindow(final Marker marker) {
		navimarker = marker;
		View view = getLayoutInflater().inflate(R.layout.view_gasstation_poiinfowindow,
		null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(marker.getTitle());
		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		snippet.setText(marker.getSnippet());
		ImageButton button = (ImageButton) view .findViewById(R.id.start_amap_app);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launches external AMap navigation to this marker.
				try {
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
	 * Forwards a fix only while the map has activated the location source and the fix has error
	 * code 0.
	 */
	private void setcenter(AMapLocation location) {
		if (mListener != null && location != null) {
			if (location != null
					&& location.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(location);
				;
			}
		}
	}
	@Override
	public void onLocationChanged(Location loc) {
		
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
	public void onInfoWindowClick(Marker marker) {
		
	}

	/**
	 * Attaches the remaining map listeners only once the map has finished loading.
	 */
	@Override
	public void onMapLoaded() {
		Debug.out("onMapLoaded...");
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnCameraChangeListener(this);		
	}

	/**
	 * Hides the info window and panel and disables both buttons. It also clears the route flag and
	 * overlay, so navigation needs a fresh route after any map click.
	 */
	@Override
	public void onMapClick(LatLng latlng) {
		if(navimarker!=null){
			navimarker.hideInfoWindow();
			LinearLayout ll_route_navi = (LinearLayout) findViewById(R.id.ll_route_navi);
			if(ll_route_navi!=null){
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

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		return false;
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		Debug.out("activate");
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
		
	}
	
	private Button btn_route;
	private Button btn_navi;
	
	/**
	 * Opens the panel and fills it from the marker; the distance field shows the text of the
	 * marker's LatLng.
	 */
	private void setNaviUI(Marker marker){
		LinearLayout ll_route_navi = (LinearLayout) findViewById(R.id.ll_route_navi);
		if(ll_route_navi!=null){
			ll_route_navi.setVisibility(View.VISIBLE);
		}
		Button btn_route = (Button) findViewById(R.id.btn_route);
		btn_route.setEnabled(true);
		Button btn_navi = (Button) findViewById(R.id.btn_navi);
		btn_navi.setEnabled(true);
		if(marker!=null){
			TextView tv_sstore_name = (TextView) findViewById(R.id.id_sstore_name);
			if(tv_sstore_name!=null){
				tv_sstore_name.setText(marker.getTitle());
			}
			TextView tv_sstore_address = (TextView) findViewById(R.id.id_sstore_address);
			if(tv_sstore_address!=null){
				tv_sstore_address.setText(marker.getSnippet());
			}
			TextView tv_sstore_distance = (TextView) findViewById(R.id.id_sstore_distance);
			if(tv_sstore_distance!=null){
				tv_sstore_distance.setText(""+marker.getPosition());
			}
		}
	}
	
	/**
	 * If openAMapNavi throws AMapException, falls back to AMapUtils.getLatestAMapApp; the
	 * exception is caught here, so the declared throws does not escape from this body.
	 */
	public void startAMapNavi(Marker marker) throws AMapException {
		NaviPara naviPara = new NaviPara();
		naviPara.setTargetPoint(marker.getPosition());
		naviPara.setNaviStyle(4);

		try {
			AMapUtils.openAMapNavi(naviPara, getApplicationContext());
		} catch (AMapException e) {
			AMapUtils.getLatestAMapApp(getApplicationContext());
		}
	}
	public void startAMapNavi(LatLng lag) {
		NaviPara naviPara = new NaviPara();
		// A null target falls back to the stored current location.
		naviPara.setTargetPoint(lag==null?new LatLng(Setting.gaodeLocation.getLatitude(),Setting.gaodeLocation.getLongitude()):lag);
		naviPara.setNaviStyle(4);

		try {
			AMapUtils.openAMapNavi(naviPara, getApplicationContext());
		} catch (AMapException e) {
			AMapUtils.getLatestAMapApp(getApplicationContext());
		}
	}
	@Override
	public void onCameraChange(CameraPosition position) {
		
	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
		
	}
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		progressDialog.dismiss();
		// Re-enables map clicks, which doSearchQuery disabled.
		aMap.setOnMapClickListener(this);
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得当前页的poiitem数据
					isDataRefresh = false;
					// Rebuilds the list at once only if it is on screen; otherwise setCurrentPage
					// rebuilds it on the next switch because isDataRefresh is false.
					if (current_tabpageno == 1) {
						setCurrentPage(current_tabpageno);
					}
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					 
					// The old overlay is removed before the new one is drawn and the camera zoomed
					// to fit all items. An empty result with suggested cities shows nothing; with
					// neither, a toast is shown.
					if (poiItems != null && poiItems.size() > 0) {
						if (poiOverlay != null) {
							poiOverlay.removeFromMap();
						}
						poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.addToMap();						
						poiOverlay.zoomToSpan();
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
					} else {
						Toast.makeText(
								this,
								"对不起，没有搜索到相关数据！",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} 
		// Runs whatever rCode was, pushing the cached fix back to the map.
		this.setcenter(this.aLocation);		
	}
	@Override
	public void onArriveDestination() {
		
	}
	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
		
		
	}
	@Override
	public void onCalculateRouteFailure(int errorCode) {
		// Keeps the navi button refusing until a route succeeds.
		mIsCalculateRouteSuccess = false;
	}
	@Override
	public void onCalculateRouteSuccess() {
		// A null path leaves the flag as it was and draws nothing.
		AMapNaviPath naviPath = mAMapNavi.getNaviPath();
		if (naviPath == null) {
			return;
		}
		// 获取路径规划线路，显示到地图上
		mRouteOverLay.setRouteInfo(naviPath);
		mRouteOverLay.addToMap();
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
}
