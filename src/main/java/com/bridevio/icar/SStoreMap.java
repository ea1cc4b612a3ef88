/*
 * Shows service stores as markers on an AMap map and lets the user pick one, plan a driving route
 * to it and open a separate navigation screen. onCreate builds the map view, then init reads the
 * intent extras. With LAT, LON and SSTOREID it shows one store, reusing
 * TBServiceStore.lastServiceStore when its id matches and otherwise fetching the store through
 * request 51. Without LAT and LON it sets request to true, so each finished camera move searches
 * for stores around the new center. Server replies arrive in httpResponse; when MapConver is set,
 * coordinates first go through COORD2GD or COORD2BD, and markers are placed afterwards so that
 * tbServiceStoreList and mMarkerList stay index-aligned. onMapLoaded wires the map listeners and
 * the AMapNavi instance, which calculateDriveRoute and onCalculateRouteSuccess rely on.
 */
package com.bridevio.icar;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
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
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.bridevio.icar.util.TTSController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as every map, location and navigation listener. init registers it as the
 * LocationSource and the map-loaded listener, and onMapLoaded registers it for the rest.
 */
public class SStoreMap extends BaseActivity implements AMap.OnMarkerClickListener,
		AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener,
		AMap.InfoWindowAdapter, LocationSource, AMap.OnMapClickListener, AMap.OnCameraChangeListener,
		AMapLocationListener, AMapNaviListener{
	/**
	 * Used as the Context for every Intent and Constant.getURL call below.
	 */
	public Context myContext = this;
	private final String TAG = "SStoreMap";
	/**
	 * httpGet dismisses this dialog and replaces it before each search, and httpResponse dismisses
	 * it on every reply whatever its index.
	 */
	private DialogFragment progressDialog = new ICarDialogRunning();
	
	private AMap aMap;
	private MapView mMapView=null;
	private MarkerOptions markerOption;
	
	/**
	 * Created either by activate or by onMapLoaded in browse mode, and destroyed and set back to
	 * null in deactivate. A null value therefore means no location updates are running.
	 */
	private LocationManagerProxy mAMapLocationManager=null;  
	/**
	 * The point that searches and markers are built around. It starts from Setting.gaodeLocation
	 * or (0,0), then is replaced by the intent coordinates, a successful fix, the camera target, a
	 * converted coordinate from reply 70, or a store's own position.
	 */
	private LatLng center;
	private AMapLocation aLocation =null;
	/**
	 * Set by activate and cleared by deactivate; setcenter forwards a fix to the map only while
	 * this is non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	
	/**
	 * The marker whose info window was shown last, since getInfoWindow assigns it each time. Its
	 * position becomes the route end in calculateDriveRoute. Being static, it is shared by every
	 * instance of this activity.
	 */
	public static Marker navimarker;
	private String current_sstore_id;
	
	private DialogFragment searchDialog;
	public Resources rc;
	/**
	 * True in browse mode, that is when LAT and LON were not both given. It gates the
	 * camera-driven search, the location requests in onMapLoaded and the store lookup in
	 * getInfoWindow, and it picks which part of the reply-69 handling runs.
	 */
	private Boolean request = false;
	/**
	 * Holds the ROUTE extra; when it equals "get_route", every info window shown also starts a
	 * route calculation.
	 */
	private String get_route="";
	/**
	 * Entry i describes the store drawn by mMarkerList entry i, and the lookups by
	 * mMarkerList.indexOf(marker) depend on that pairing.
	 */
	private ArrayList<TBServiceStore> tbServiceStoreList = new ArrayList<TBServiceStore>();
	private TBServiceStore currentServiceStore;

	private ArrayList<com.amap.api.maps.model.Marker> mMarkerList = new ArrayList<com.amap.api.maps.model.Marker>();
	
	private Bundle dialogBundleData = new Bundle();
	private String searchContent;
	
	/**
	 * Each of these views gets ViewClickLitener; findViewAndSetListener looks for it in the body
	 * layout first, then in the header.
	 */
	private int[] arrResId = {
		R.id.id_nearby_icon,
		R.id.id_ib_search,
		R.id.id_win_title_image,
		R.id.btn_route, R.id.btn_navi
	};
	/**
	 * Recreated, sized to the store list, each time a store page reply (49, 57, 61 or 63) has
	 * results.
	 */
	private ArrayList<String> aMapPoints;
	
	private Button btn_route;
	private Button btn_navi;
	/**
	 * Set to true only by onCalculateRouteSuccess; a failed start, onCalculateRouteFailure or a
	 * map click reset it. startGPSNavi opens navigation only while it is true.
	 */
	private boolean mIsCalculateRouteSuccess;
	private final boolean showNavi = true;
	private RouteOverLay mRouteOverLay;
	
	/**
	 * This default is replaced in init when Setting.gaodeLocation exists, and again on every
	 * location callback.
	 */
	private NaviLatLng mNaviStart = new NaviLatLng(23.126053, 113.31867);//導航起始位置
	private NaviLatLng mNaviEnd = new NaviLatLng(23.126934, 113.31749);//導航終點位置
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();//起始點（可為多個）
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();//結束點（可為多個）
	/**
	 * Stays null until onMapLoaded assigns it; calculateDriveRoute and onCalculateRouteSuccess use
	 * it.
	 */
	private AMapNavi mAMapNavi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are later looked up in baseViewBody and baseViewHeader, which these two layouts
		// fill.
		setBodyContentView(R.layout.sstore_map);
		setHeaderContentView(R.layout.inc_header_sstore_map);
		setHeaderTitle(R.string.carwash_map);
		this.mMapView = (MapView) baseViewBody.findViewById(R.id.gmapsView);
		// Map view lifecycle calls start here and continue in onResume, onPause,
		// onSaveInstanceState and onDestroy; init's getMap runs after this call.
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
				
		// The route and navigation bar stays hidden until setNaviUI(TBServiceStore) shows it for a
		// selected store.
		LinearLayout ll_route_navi = (LinearLayout)findViewById(R.id.ll_route_navi);
		if(ll_route_navi != null)
		{
			ll_route_navi.setVisibility(View.GONE);
		}
		// The search and nearby icons are hidden, although findViewAndSetListener still attaches
		// click handlers to them.
		ImageView iv_btns = (ImageView)findViewById(R.id.id_ib_search);
		iv_btns.setVisibility(View.GONE);
		iv_btns = (ImageView)findViewById(R.id.id_nearby_icon);
		iv_btns.setVisibility(View.GONE);
		init();
	}
	
	/**
	 * Sets up the map and chooses the mode from the intent. With both LAT and LON present it
	 * enters single-store mode and either draws the store at once or waits for reply 51; otherwise
	 * it enters browse mode.
	 */
	private void init() {
		
		Debug.out("SStoreMap init...");
		// init aMap here
		aMap = mMapView.getMap();

		aMap.setLocationSource(this);//设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
		aMap.getUiSettings().setScrollGesturesEnabled(true);
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.getUiSettings().setZoomPosition(0);

		// The stored fix becomes both the navigation start and the first camera center. Without it
		// the camera starts at (0,0) until a fix or a camera move replaces center.
		if(Setting.gaodeLocation!=null)
		{
			mNaviStart = new NaviLatLng(Setting.gaodeLocation.getLag().latitude, Setting.gaodeLocation.getLag().longitude);
			center = new LatLng(Setting.gaodeLocation.getLag().latitude, Setting.gaodeLocation.getLag().longitude);
		}
		else
		{
			center = new LatLng(0, 0);
		}
		
		String lat = this.getIntent().getStringExtra("LAT");
		String lon = this.getIntent().getStringExtra("LON");
		get_route = this.getIntent().getStringExtra("ROUTE");
		// Only the map-loaded listener is registered now; click, camera and info-window listeners
		// wait for onMapLoaded.
		aMap.setOnMapLoadedListener(this);
        // The zoom is applied first and kept when the camera is moved to center on the next line.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		rc = this.getResources();
		
        this.searchContent = this.getIntent().getStringExtra("SEARCH");
		findViewAndSetListener(arrResId);
		// Both extras are needed; a lone LAT or LON falls through to browse mode.
		if(lat!=null&&lon!=null)
		{
			request = false;
			try {
				// A missing SSTOREID becomes "", so the emptiness check below closes the activity.
				current_sstore_id = this.getIntent().getStringExtra("SSTOREID");
				if(current_sstore_id==null) current_sstore_id = "";
				// A non-numeric LAT or LON throws NumberFormatException here. The empty catch
				// below then leaves the map without a store marker.
				center = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
				
				Debug.log(TAG,"SSTORES request center:"+lat+","+lon);
				// Longitude comes before latitude in this string, which is only written to the log
				// here.
				String location = center.longitude+","+center.latitude;
				Debug.log(TAG,"SStoreExpo center:"+location);
				if(current_sstore_id==null||current_sstore_id.isEmpty())
		    	{
		    		Debug.out("SStoreExpo finish...1");
		    		finish();
		    	}	
				else
				{
					// lastServiceStore is the cache that getInfoWindow's detail button fills. It
					// is reused only when its id equals SSTOREID; otherwise the store is fetched
					// again through request 51.
					if(TBServiceStore.lastServiceStore==null)
					{
						getSStoreById(current_sstore_id);
					}
					else
					{
						currentServiceStore = TBServiceStore.lastServiceStore;
				    	if(!currentServiceStore.getSstore_id().equals(current_sstore_id))
				    	{
				    		Debug.out("SStoreExpo finish...2");
				    		getSStoreById(current_sstore_id);
				    	}
				    	else
				    	{
				    		// The marker sits at the intent coordinates, not at the store's stored
				    		// ones. mMarkerList and tbServiceStoreList stay empty here, so the
				    		// detail button in getInfoWindow falls back to currentServiceStore.
				    		navimarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(center));
							navimarker.setSnippet(currentServiceStore.getAddress());
							navimarker.setTitle(currentServiceStore.getSstore_name());
							navimarker.setDraggable(false);
							navimarker.showInfoWindow();
							if(markerOption==null)
							{
								markerOption = new MarkerOptions();
								markerOption.title("中心点");
								markerOption.draggable(false);
								markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_arrows));
							}
							// In single-store mode the my-location button and layer are turned
							// off.
							aMap.getUiSettings().setMyLocationButtonEnabled(false);
							aMap.setMyLocationEnabled(false);
							
					        Debug.log(TAG,"SSTORES 设置中心点 center:"+lat+","+lon);
					        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16.0f));
				    	}
					}
				}
			} catch (Exception e) {
			}
		}
		else
		{
			// Browse mode: from here on, onCameraChangeFinish sets center from the camera target
			// and starts each search.
			request = true;
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16.0f));
		}
	}
	
	/**
	 * Fetches one store by id as task 51, whose reply is parsed in httpResponse case 51. The
	 * user's BD coordinates are sent when known, and empty strings otherwise.
	 */
	private void getSStoreById(String sstore_id) {
		Debug.out("getSStoreById().....................");
		// Define
		String latitude = "";
		String longitude = "";
		if(Setting.gaodeLocation!=null&&Setting.gaodeLocation.getBDLag()!=null){
			latitude =String.valueOf(Setting.gaodeLocation.getBDLag().latitude);
			longitude=String.valueOf(Setting.gaodeLocation.getBDLag().longitude);
		}

		HttpClientTask task = new HttpClientTask(51);
		task.setIsPost(false);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		// The endpoint travels as a pair under the key "URL", alongside the query pairs.
		params.add(new BasicNameValuePair("URL",Constant.getURL(51, myContext)));
		params.add(new BasicNameValuePair("sstore_id",sstore_id));	
		params.add(new BasicNameValuePair("latitude",latitude));	
		params.add(new BasicNameValuePair("longitude",longitude));
		
		task.execute(params.toArray(new NameValuePair[params.size()]));
	}

	/**
	 * Fills the name, address and distance labels from the tbServiceStoreList entry whose index
	 * matches navimarker's index in mMarkerList.
	 */
	private void setNaviUI(com.amap.api.maps.model.Marker marker)
	{
		int index = mMarkerList.indexOf(navimarker);
		TBServiceStore tbServiceStore = tbServiceStoreList.get(index);

		if(tbServiceStore!=null)
        {
			TextView tv_sstore_name = (TextView)findViewById(R.id.id_sstore_name);
			if(tv_sstore_name!=null)
	        {
	        	tv_sstore_name.setText(tbServiceStore.getSstore_name());
	        } 

	        TextView tv_sstore_address = (TextView)findViewById(R.id.id_sstore_address);
			if(tv_sstore_address!=null)
	        {
	        	tv_sstore_address.setText(tbServiceStore.getAddress());
	        }
			
			TextView tv_sstore_distance = (TextView)findViewById(R.id.id_sstore_distance);
			if(tv_sstore_distance!=null)
	        {
				// The distance label is getDistanceFmt's value with "m" appended; for example, 350
				// is shown as "350m".
				tv_sstore_distance.setText(String.valueOf(tbServiceStore.getDistanceFmt())+"m");
	        }
		}
	}
	/**
	 * Shows the route bar, enables both buttons and fills the labels for the given store.
	 * onMapClick undoes the first two steps.
	 */
	private void setNaviUI(TBServiceStore tbServiceStore) {
		
		LinearLayout ll_route_navi = (LinearLayout)findViewById(R.id.ll_route_navi);
		if(ll_route_navi != null)
		{
			ll_route_navi.setVisibility(View.VISIBLE);
		}
		// The button fields are refreshed from the layout on each call, and onMapClick uses them
		// too.
		btn_route = (Button) findViewById(R.id.btn_route);
		btn_route.setEnabled(true);
		btn_navi = (Button) findViewById(R.id.btn_navi);
		btn_navi.setEnabled(true);
		
		if(tbServiceStore!=null)
        {
			TextView tv_sstore_name = (TextView)findViewById(R.id.id_sstore_name);
			if(tv_sstore_name!=null)
	        {
	        	tv_sstore_name.setText(tbServiceStore.getSstore_name());
	        } 

	        TextView tv_sstore_address = (TextView)findViewById(R.id.id_sstore_address);
			if(tv_sstore_address!=null)
	        {
	        	tv_sstore_address.setText(tbServiceStore.getAddress());
	        }
			
			TextView tv_sstore_distance = (TextView)findViewById(R.id.id_sstore_distance);
			if(tv_sstore_distance!=null)
	        {
				tv_sstore_distance.setText(String.valueOf(tbServiceStore.getDistanceFmt())+"m");
	        }
		}
	}
	
	/**
	 * For each id the view is looked up in the body first, then in the header. The empty branches
	 * exist only because the lookup is assigned inside the condition. Ids found in neither layout
	 * are logged and skipped.
	 */
	private void findViewAndSetListener(int[] arrid) {
		for (int i = 0; i < arrid.length; i++) {
			View view;
			view = baseViewBody.findViewById(arrid[i]);
			if (view != null) {
				
			}
			else if ((view = baseViewHeader.findViewById(arrid[i])) != null) {
				
			}
			else
			{
				Debug.out("nulll");
				continue;
			}
			view.setOnClickListener(ViewClickLitener);
		}
	}
	
	/**
	 * Dispatches header and body clicks by view id.
	 */
	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int rid = v.getId();
			Intent intent = new Intent();
			Debug.out("click ....");
			switch (rid) {
			case R.id.btn_route: calculateDriveRoute(); break;
			// Navigation opens only after a route has been calculated successfully; otherwise
			// startGPSNavi shows a prompt.
			case R.id.btn_navi:startGPSNavi(true); break;
			case R.id.id_win_title_image:
				finish();
				break;
			case R.id.id_ib_search:
				searchDialog = new SStoreSearchDialog();
				// DIALOG_INDEX 10 matches case 10 in onDialogPositiveClick. The same
				// dialogBundleData object is reused for every dialog opened.
				dialogBundleData.putInt("DIALOG_INDEX",10);
				searchDialog.setArguments(dialogBundleData);
				searchDialog.show(getFragmentManager(), "login");
				break;
			case R.id.id_nearby_icon:
        	{
    			intent.setClass(myContext, SStoreList.class);
				startActivity(intent);
				break;
        	}
			default:
				Debug.out("default");
				break;
			}
		}
	};
	
	/**
	 * Plans a driving route from mNaviStart to navimarker's position, with one start point and one
	 * end point. The result arrives later in onCalculateRouteSuccess or onCalculateRouteFailure.
	 * If no marker has been selected, only speech is started.
	 */
	private void calculateDriveRoute() {
		TTSController.getInstance(this).startSpeaking();
		if(navimarker!=null)
		{
			mNaviEnd = new NaviLatLng(navimarker.getPosition().latitude,navimarker.getPosition().longitude);
		// Both lists are cleared so repeated calls never add extra start or end points.
		mStartPoints.clear();
		mStartPoints.add(mNaviStart);
		mEndPoints.clear();
		mEndPoints.add(mNaviEnd);
		
		Debug.log(TAG,mNaviStart.getLatitude()+","+mNaviStart.getLongitude()+"->"+mNaviEnd.getLatitude()+","+mNaviEnd.getLongitude());
		// No waypoints are passed, and the DrivingDefault strategy is used. A false return clears
		// the flag at once; a true return leaves the flag to the callbacks.
		boolean isSuccess = mAMapNavi.calculateDriveRoute(mStartPoints,mEndPoints, null,
				AMapNavi.DrivingDefault);
		if (!isSuccess) {
			mIsCalculateRouteSuccess = false;
			// 路线计算失败
		}
		}
	}

	/**
	 * Opens SStoreMapNavi with isemulator false and activityindex 3. REORDER_TO_FRONT brings an
	 * existing instance of that activity forward instead of stacking a new one.
	 */
	private void startGPSNavi(boolean isDrive) {
		if (mIsCalculateRouteSuccess) {
			Intent gpsintent = new Intent(this, SStoreMapNavi.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isemulator", false);
			bundle.putInt("activityindex", 3);
			gpsintent.putExtras(bundle);
			gpsintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(gpsintent);
		} else {
			// 显示提示信息
			showMessage("请先进行相对应的路径规划，再进行导航");
		}
	}
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int index,Bundle data) {

		super.onDialogPositiveClick(dialog, index, data);
		switch (index) 
		{
			case 10:
				String name = data.getString("SEARCH");
				if (name != null && !name.isEmpty())
				{
					Intent intent = new Intent();
	            	intent.putExtra("SEARCH", name); 
	            	intent.setClass(myContext, SStoreList.class);
					startActivity(intent);
				}
				boolean goRegion = data.getBoolean("GOREGION",false);
				if (goRegion)
				{
					Debug.out(">>>region search.....");
					Intent intent = new Intent();
					intent.setClass(myContext, LocatingActivity.class);
					intent.putExtra("TITLE", rc.getString(R.string.locating));
					intent.putExtra("LOCAID", Setting.getGoLocaId());
				
					// The outcome is handled in onActivityResult under request code 4000.
					startActivityForResult(intent,4000);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Searches for up to 20 stores, page 1, around the current center as task 63, which
	 * httpResponse handles with the other store page replies. name only decides ordering:
	 * httpGet("") sends order_by=distance, while a non-empty name sends an empty order_by.
	 */
	private void httpGet(String name) {
		Debug.log(TAG,"httpGet...");
		// The previous dialog is dismissed first so only one is shown. Failures from dismiss or
		// show are swallowed, so the request goes out regardless.
		if(progressDialog!=null)
		{
			Debug.out("progressDialog != null");
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
			}
			
		}
		// show dialog
		progressDialog = new ICarDialogRunning();
		try {
			progressDialog.show(this.getFragmentManager(), "running");
		} catch (Exception e) {
		}
			
		
		// Define
		String num = "20";
		// center is read at call time, so callers set it first; reply 70 and onCameraChangeFinish
		// both do.
		String latitude =String.valueOf(center.latitude);
		String longitude=String.valueOf(center.longitude);
		String result_type = "list";
		String activity_id = "";
		String keywords = "";
		String order_by = "";
		String page = "1";
		if (name == null || name.length() == 0) {
			order_by = "distance";
		}

		String url = Constant.getURL(63, myContext);
		Debug.log(TAG,"SSTORES_SEARCH center:"+latitude+","+longitude);
		HttpClientTask task = new HttpClientTask(63);
		task.setIsPost(false);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("URL", url));
		params.add(new BasicNameValuePair("num", num));	
		params.add(new BasicNameValuePair("latitude",latitude));	
		params.add(new BasicNameValuePair("longitude",longitude));
		params.add(new BasicNameValuePair("license_id", ""));	
		params.add(new BasicNameValuePair("activity_id", activity_id));	
		params.add(new BasicNameValuePair("keywords", keywords));	
		params.add(new BasicNameValuePair("order_by", order_by));	
		params.add(new BasicNameValuePair("result_type", result_type));
		params.add(new BasicNameValuePair("page", page));
		task.execute(params.toArray(new NameValuePair[params.size()]));
	
	}

	/**
	 * Returns early when baseErrorHandler returns true for the parsed response.
	 */
	public void OnHttpResponse(String result, Bundle data) {
		// 解析数据
        TBHttpResponse response = TBHttpResponse.parseHttpResponse(result);
        // 异常处理
        if (baseErrorHandler(response)) { 
        	return; 
        }
        data.getInt("HTTPINDEX");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		// Stops location updates and clears mListener while the activity is paused.
		deactivate();
	}
	/** save the state of the map when it is paused */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		
		// The navigation listener is removed before AMapNavi is destroyed, and speech is stopped
		// before TTS is destroyed.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		AMapNavi.getInstance(this).destroy();
		TTSController.getInstance(this).stopSpeaking();
		TTSController.getInstance(this).destroy();
	}

	/** implementation of custom: processing "key - return" action */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; other keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){

        case 4000:
        	if(resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED)
        	{
        		// searchDialog is the dialog opened from the search icon, which led to this
        		// request.
        		searchDialog.dismiss();
        		int locaid = resultCode;
        		Debug.out("loca id = ",locaid);
        		Intent intent = new Intent();
        		intent.putExtra("REGION", locaid);
    			intent.setClass(myContext, SStoreList.class);
    			startActivity(intent);
        	}
            break;
        default:
        	break;
		}

	}
	/**
	 * The plain platform location callbacks are left empty; fixes are handled in the AMapLocation
	 * overload.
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

	/**
	 * Passes a fix to the map's my-location layer, but only while activate's listener is set and
	 * the fix reports error code 0.
	 */
	private void setcenter(AMapLocation location) {
		
		if (mListener != null && location != null && location.getAMapException().getErrorCode() == 0) {
			mListener.onLocationChanged(location);
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		Debug.out("SStoreMap onLocationChanged...");
		mNaviStart = new NaviLatLng(location.getLatitude(), location.getLongitude());
		if (location != null&& location.getAMapException().getErrorCode() == 0) {
			
			aLocation = location;
			center = new LatLng(location.getLatitude(), location.getLongitude());
			if(Setting.gaodeLocation!=null)
				Setting.gaodeLocation.setLocation(location);
			
			//完成定位（第一次定位或者定位发生变换）
			Debug.out("onLocationChanged...");

			setcenter(aLocation);
			String str = "";
			str += "SStoreMap 定位成功:(" + location.getLatitude() + ","
	                + location.getLongitude() + ")";
		    str += "精    度    :" + location.getAccuracy() + "米";
		    str += "定位方式:" + location.getProvider();
		    str += "城市编码:" + location.getCityCode();
		    str += "位置描述:" + location.getDistrict();
		    str += "省:" + location.getProvince();
		    str += "市:" + location.getCity();
		    str += "区(县):" + location.getRoad();
		    str += "区域编码:" + location.getAdCode();
		    Debug.out(str);

			// Updates stop after the first good fix, because deactivate removes them and clears
			// mListener.
			deactivate();
		}
	}
	
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	/**
	 * In browse mode the camera target becomes center, then stores are searched around it. With
	 * MapConver set, center is first sent for conversion as request 70, and reply 70 calls
	 * httpGet; otherwise httpGet runs at once.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		Debug.out("SStoreMap onCameraChangeFinish...");
		if(request){
			center = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
			Debug.log(TAG,"SSTORES 设置中心点 CameraChangecenter:"+center.latitude+","+center.longitude);
			if(markerOption==null)
			{
				markerOption = new MarkerOptions();
				markerOption.title("中心点");
			}
			markerOption.position(new LatLng(center.latitude, center.longitude));
			markerOption.draggable(false);
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_arrows));
		
			// The point is written as "longitude,latitude"; a center of (23.1, 113.3) becomes
			// "113.3,23.1".
			String location = center.longitude+","+center.latitude;
			Debug.log(TAG,"CameraChange center:"+center.latitude+","+center.longitude);
			// 检测加载（经度，纬度）=> （纬度，经度）
			if(MapConver)
			{
				COORD2BD(location, 70, "", "","");
			}
			else
			{
				httpGet("");
			}
		}
			
	}
	
	/**
	 * Hides the selected marker's window and the route bar, disables both buttons, clears the
	 * route flag and removes the drawn route. mRouteOverLay exists by then, because onMapLoaded
	 * creates it in the same call that registers this listener.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if(navimarker!=null)
		{
			navimarker.hideInfoWindow();
			LinearLayout ll_route_navi = (LinearLayout)findViewById(R.id.ll_route_navi);
			if(ll_route_navi != null)
			{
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
	public void activate(LocationSource.OnLocationChangedListener lis) {
		mListener = lis;
		Debug.out("activate");
        if (mAMapLocationManager == null) {
           mAMapLocationManager = LocationManagerProxy.getInstance(this);
  		 	Debug.out("requestLocationUpdates2");
           mAMapLocationManager.requestLocationUpdates("lbs",2000L, 10,this);
   		}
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
	

	
	/**
	 * Returning null here leaves the layout to getInfoWindow, which supplies the whole window.
	 */
	@Override
	public View getInfoContents(com.amap.api.maps.model.Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		
		navimarker = marker;
		
		View view = getLayoutInflater().inflate(R.layout.view_parking_poiinfowindow,null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(marker.getTitle());
		
		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		snippet.setText(marker.getSnippet());

		ImageButton button = (ImageButton) view.findViewById(R.id.start_amap_app);
		// 打开服务站详情
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Intent intent = new Intent();
				// Empty lists mean a single store shown from the intent coordinates in init, so
				// currentServiceStore is opened. Otherwise the store at the marker's index is
				// opened and cached in lastServiceStore, which lets init skip request 51 when the
				// map is reopened with the same id.
				if(mMarkerList.isEmpty()||tbServiceStoreList.isEmpty())
				{
					intent.putExtra("SSTOREID", currentServiceStore.getSstore_id());
					intent.setClass(myContext, SStoreExpo.class);
					startActivity(intent);
				}
				else
				{
					int index = mMarkerList.indexOf(marker);
					TBServiceStore tbServiceStore = tbServiceStoreList.get(index);
					TBServiceStore.lastServiceStore = tbServiceStore;
					intent.putExtra("SSTOREID", tbServiceStore.getSstore_id());
					intent.setClass(myContext, SStoreExpo.class);
					startActivity(intent);
				}
			}
		});
		if(request)
		{
			// The bounds check keeps an unlisted marker from changing currentServiceStore.
			int index = mMarkerList.indexOf(navimarker);
			if(index >= 0 && index < tbServiceStoreList.size())
				currentServiceStore = tbServiceStoreList.get(index);
		}
		if(currentServiceStore!=null)
		{
			this.setNaviUI(currentServiceStore);
		}
		// With ROUTE set to "get_route", every display of an info window recalculates the route.
		if(get_route!=null&&get_route.length()>0&&get_route.equals("get_route"))
		{
			this.calculateDriveRoute();
		}
		
		return view;
	}

	@Override
	public void onMapLoaded() {
		Debug.out("SstoreMap onMapLoaded...");
		aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        if(request)
        {        	
    		// This path creates the manager directly without going through activate, so mListener
    		// is not set by it.
    		mAMapLocationManager = LocationManagerProxy.getInstance(myContext);
			mAMapLocationManager.setGpsEnable(true);
			mAMapLocationManager.requestLocationData("lbs", 5000, 10, this);
        }
		// 初始化语音模块  
		TTSController ttsManager = TTSController.getInstance(this);
		ttsManager.init();
		// 设置语音模块播报参数
		AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
		
		// 初始化导航
		mAMapNavi = AMapNavi.getInstance(this);
		mAMapNavi.setAMapNaviListener(this);

		// The overlay starts without a path; onCalculateRouteSuccess gives it the planned route.
		mRouteOverLay = new RouteOverLay(aMap, null);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		Debug.out("onInfoWindowClick");
	}
	

	/**
	 * Hands the marker's position to the external AMap app with naviStyle 4. When that call throws
	 * AMapException, getLatestAMapApp is called instead.
	 */
	public void startAMapNavi(Marker marker) {

		// 构造导航参数
		NaviPara naviPara = new NaviPara();
		// 设置终点位置
		naviPara.setTargetPoint(marker.getPosition());
		// 设置导航策略
		naviPara.setNaviStyle(4);
		
		try {
			// 调起高德地图导航
			AMapUtils.openAMapNavi(naviPara, getApplicationContext());
		} catch (AMapException e) {
			// 未安装时会抛出异常
			AMapUtils.getLatestAMapApp(getApplicationContext());
		}
			
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		
		marker.showInfoWindow();
		return true;
	}

	@Override
	public void onArriveDestination() {
		
	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
		
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		// 路线计算失败
		mIsCalculateRouteSuccess = false;
		
	}

	@Override
	public void onCalculateRouteSuccess() {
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
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
		
	}

	@Override
	@Deprecated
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
    public void httpResponse(String msgText, int httpIndex) {
		if(progressDialog!= null){
        	try {
        		progressDialog.dismiss();

			} catch (Exception e) {
			}
		}
		// Reply 70 counts only with status 0; the first result's y becomes latitude and its x
		// becomes longitude.
		if (httpIndex == 70) {
        	if (msgText == null) {
    			this.showNetworkError(getApplicationContext().getResources().getString(R.string.network_error));
    		} else 
    		{
		                //创建一个JSON解析对象  
		                try {  
		                    JSONObject jsonObject = new JSONObject(msgText);  
		                    int nStatus = jsonObject.getInt("status");
		                    if(nStatus ==0){
			                	String latitude = jsonObject.getJSONArray("result").getJSONObject(0).getString("y");
			                	String longitude = jsonObject.getJSONArray("result").getJSONObject(0).getString("x");
			                	
			                	center = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
			                	Debug.log(TAG,"BAIDUMAPCONVERT(center):"+latitude+","+longitude);
			                	httpGet("");
		                    }
		                	else {

		    					this.showNetworkError(getApplicationContext().getResources().getString(
		    							R.string.coord_error));
		    					
		    				}
		                       
		                    				
		                } catch (JSONException e) {  
		                    e.printStackTrace();  
		                }   
		            }  
			}
		else if(httpIndex == 69)
		{
			// Reply 69 needs status 1 and a non-empty "locations" string of "lng,lat" pairs joined
			// by ";". Single-store mode is handled first, and browse mode in the else branch.
			if (msgText == null) {
    			this.showNetworkError(getApplicationContext().getResources().getString(R.string.network_error));
    		} else if(!request)
			{
	                //创建一个JSON解析对象  
	                try {  
	                	Debug.log(TAG,"AMAPCONVERT(textResponse): "+msgText);
	                    JSONObject jsonObject = new JSONObject(msgText);  
	                    int nStatus = jsonObject.getInt("status");
	                    if(nStatus == 1){
	                    	String Markers = jsonObject.getString("locations");
		                	if(Markers!=null&& !Markers.isEmpty()){
		                		Debug.log(TAG,"AMAPCONVERT(Markers): "+Markers);
			                    // For "113.3,23.1;113.4,23.2", the first pair "113.3,23.1" splits
			                    // into longitude "113.3" and latitude "23.1".
			                    String[] markerAry = Markers.split(";");
			                	currentServiceStore.setLatitude(markerAry[0].split(",")[1]);
			                	currentServiceStore.setLongitude(markerAry[0].split(",")[0]);
		                	}
		                    else
		                    {

		    					this.showNetworkError(getApplicationContext().getResources().getString(
		    							R.string.coord_error));
		                    	return;
		                    	
		                    }
	                    }
	                	else {

	    					this.showNetworkError(getApplicationContext().getResources().getString(
	    							R.string.coord_error));
	    					return;
	    					
	    				}
	                       
	                    				
	                } catch (JSONException e) {  
	                    e.printStackTrace();  
	                }   
					// The lists are reset to exactly this store and its marker, so index 0 in each
					// refers to the same store for getInfoWindow.
					center = new LatLng(Double.parseDouble(currentServiceStore.getLatitude()), Double.parseDouble(currentServiceStore.getLongitude()));
					navimarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(center));
					navimarker.setSnippet(currentServiceStore.getAddress());
					navimarker.setTitle(currentServiceStore.getSstore_name());
					navimarker.setDraggable(false);
					navimarker.showInfoWindow();
					if(markerOption==null)
					{
						markerOption = new MarkerOptions();
						markerOption.title("中心点");
						markerOption.draggable(false);
						markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_arrows));
					}
					aMap.getUiSettings().setMyLocationButtonEnabled(false);
					aMap.setMyLocationEnabled(false);
					markerOption.position(center);
					
					tbServiceStoreList.clear();
					tbServiceStoreList.add(currentServiceStore);
					mMarkerList.clear();
					mMarkerList.add(navimarker);
					
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16.0f));     
				}
				else
				{

	                //创建一个JSON解析对象  
	                try {  
	                    JSONObject jsonObject = new JSONObject(msgText);  
	                    int nStatus = jsonObject.getInt("status");
	                    if(nStatus == 1){
	                    	String Markers = jsonObject.getString("locations");
		                	if(Markers!=null&& !Markers.isEmpty()){
		                		Debug.log(TAG,"AMAPCONVERT(Markers): "+Markers);
			                	String[] markerAry = Markers.split(";");
	                			if(tbServiceStoreList==null)
			                		return;
			                	// The loop is bounded by both lengths, so extra pairs are ignored
			                	// and stores without a pair keep their original coordinates.
			                	for(int i = 0; i< markerAry.length&&i<tbServiceStoreList.size(); i++){
			                		tbServiceStoreList.get(i).setLatitude(markerAry[i].split(",")[1]);
			                		tbServiceStoreList.get(i).setLongitude(markerAry[i].split(",")[0]);
			                	}
		                	}
		                    else
		                    {

		    					this.showNetworkError(getApplicationContext().getResources().getString(
		    							R.string.coord_error));
		                    	return;
		                    	
		                    }
	                    }
	                	else {

	    					this.showNetworkError(getApplicationContext().getResources().getString(
	    							R.string.coord_error));
	    					return;
	    					
	    				}
	                       
	                    				
	                } catch (JSONException e) {  
	                    e.printStackTrace();  
	                }   
	                makePointMapStore();
				}

    		}
		
		else
		{
			// Other indexes go to the base class before being parsed here.
			super.httpResponse(msgText, httpIndex);
			TBHttpResponse response = TBHttpResponse.parseHttpResponse(msgText);
			switch(httpIndex){

				// These four indexes share one handler; 63 is the one httpGet sends.
				case 49:
	            case 57:
	            case 61:
	            case 63:
	            	if(response != null)
	            	{
	            		if(response.getCode() == 1)
	            		{
		            		if(tbServiceStoreList!=null)
		                		tbServiceStoreList.clear();
		            		// The old list is cleared and then replaced by a new list parsed from
		            		// the reply page.
		            		tbServiceStoreList = TBServiceStore.parseServiceStoreListByPage(response.getData());
		            		if(tbServiceStoreList.size()==0)
		            		{
		            			showMessage(R.string.near_no_sstore); 
		            		}
		            		else
		            		{
			            		if(aMapPoints!=null)
			                		aMapPoints.clear();
			            		aMapPoints = new ArrayList<String>(tbServiceStoreList.size());
								// 检测加载（经度，纬度）=> （纬度，经度）；
		            			if(MapConver)
		            			{
									// Pairs are joined in list order, so the pairs in reply 69
									// match stores by position. Two stores give
									// "113.3,23.1;113.4,23.2".
									String location="";
				            		for (int i = 0; i < tbServiceStoreList.size();i++)
				            		{
				            			if (i > 0)
				            				location = location+";";
				            			location =  location +
				            					tbServiceStoreList.get(i).getLongitude()
				            					+","+tbServiceStoreList.get(i).getLatitude();
				            		}
		                			 Debug.log(TAG,"Markers: "+location);

				            		COORD2GD(location,69,"","");
		            			}
		            			else
		            			{
				            		makePointMapStore();
		            			}
		            		}
			            }
	            	}
	            	break;			
				
	            // Reply to getSStoreById: it parses one store into currentServiceStore.
	            case 51:
	            	if(response != null)
	            	{
	            		if(response.getCode() == 1)
	            		{
		            		currentServiceStore = TBServiceStore.parseSStore(response.getData());
		            		if(currentServiceStore == null)
		    				{
		    					Debug.out("get data is null!");
		    					return;
		    				}
		            		// Only with MapConver is the store's coordinate sent for conversion.
		            		// Then the marker is added when reply 69 arrives; otherwise it is added here.
		            		if(MapConver)
		            		{
			            		String location="";
		            			location = location + currentServiceStore.getLongitude()+","+currentServiceStore.getLatitude();
		            			 Debug.log(TAG,"Markers: "+location);
		            			COORD2GD(location,69,"","");
		            		}
		            		else
		            		{
		            			// Without conversion, the store's own coordinates are used, and
		            			// the lists are reset to this single store as in reply 69.
		            			center = new LatLng(Double.parseDouble(currentServiceStore.getLatitude()), Double.parseDouble(currentServiceStore.getLongitude()));
		            			navimarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(center));
		            			navimarker.setSnippet(currentServiceStore.getAddress());
		            			navimarker.setTitle(currentServiceStore.getSstore_name());
		            			navimarker.setDraggable(false);
		            			navimarker.showInfoWindow();
		            			aMap.getUiSettings().setMyLocationButtonEnabled(false);
		            			aMap.setMyLocationEnabled(false);
		            			tbServiceStoreList.clear();
		            			tbServiceStoreList.add(currentServiceStore);
		            			mMarkerList.clear();
		            			mMarkerList.add(navimarker);
		            			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16.0f));
		            		}
	            		}
	                }
	            	break;
	            default:
	            	break;
			}
		}
    }
	
	/**
	 * Redraws one marker per store and then opens the first marker's info window. Opening it runs
	 * getInfoWindow, which sets navimarker and the selected store. The lists stay aligned by index
	 * only while every store in tbServiceStoreList is non-null.
	 */
	private void makePointMapStore()
	{
		// 取店量
		Debug.out("makePointMapStore marker.size:" + tbServiceStoreList.size());
        // 先清除以前的
        if (mMarkerList != null) 
        {
	        for (int i = 0; i < mMarkerList.size(); i++) 
	        {
	        	// Old markers are removed from the map before the list is replaced, or they would
	        	// stay on screen without an entry.
	        	mMarkerList.get(i).remove();
	        }
        }
        
        // new marker
        mMarkerList = new ArrayList<com.amap.api.maps.model.Marker>(tbServiceStoreList.size());
        // 添加小标
        for (int i = 0; i < tbServiceStoreList.size(); i++)
        {
          TBServiceStore tbServiceStore = tbServiceStoreList.get(i);
          if(tbServiceStore!=null)
          {
              //设置坐标

        	  	LatLng lag = new LatLng(Double.parseDouble(tbServiceStore.getLatitude()),Double.parseDouble(tbServiceStore.getLongitude()));
        	  	
        	  	MapConver.booleanValue();
        	  	
        	  	com.amap.api.maps.model.Marker marker= aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(lag));
        	  	
        	  	marker.setSnippet(tbServiceStore.getAddress());	
        	  	marker.setTitle(tbServiceStore.getSstore_name());
        	  	marker.setDraggable(false);
                mMarkerList.add(marker);
          }
        }
		
        if((mMarkerList != null)&&(mMapView!=null))
        {
        	// With an empty list, get(0) throws and the catch leaves navimarker as it was.
        	try {
        		navimarker = mMarkerList.get(0);
              	navimarker.showInfoWindow();
			} catch (Exception e) {
			}
        }
        navimarker.isInfoWindowShown();		
	}
}
