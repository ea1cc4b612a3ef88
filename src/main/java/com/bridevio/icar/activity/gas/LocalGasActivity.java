/*
 * Lists gas stations near the user's last stored position and lets the user open one on a map or
 * in turn-by-turn navigation. On creation the adapter is bound to the shared store list, a station
 * request is sent with coordinates saved in preferences, and a location request refreshes those
 * preferences and the navigation start point. Picking a radius in the drop-down popup stores it in
 * distance and reloads the list. The adapter's route callback opens a map screen for the chosen
 * station, while its GPS callback asks the navigation engine for a driving route; isNavi tells the
 * route-success callback whether to open the navigation screen.
 */
package com.bridevio.icar.activity.gas;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.StoreMapActivity;
import com.bridevio.icar.activity.home.StoreNaviActivity;
import com.bridevio.icar.adapter.GasStationAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.popwindow.GasStationDistancePopwindow1;
import com.bridevio.icar.popwindow.SharePopwindow;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as listener for its own views, the distance popup, the share popup, the station adapter and
 * the navigation engine, and most of these callbacks are left empty.
 */
public class LocalGasActivity extends BaseActivity implements View.OnClickListener,
		GasStationDistancePopwindow1.GasBacks, SharePopwindow.SoftwareSharePopBack,
		GasStationAdapter.GasStationAdapterInterface,
		AMapNaviListener, AMapNaviViewListener {
	private Button btn_back;
	private TextView tv_title;
	private TextView tex_gas_station;

	private LinearLayout ll_listviewid;
	private ListView listView;// 列表数据主体

	private TextView tv_no;
	private GasStationAdapter dataAdapter;// 适配器
	private TextView tv_right;

	private GasStationDistancePopwindow1 gasStatioPopWindow;
	private LinearLayout ll_parent;

	private Service service;
	private int position;
	/**
	 * Single-entry start point list, replaced by each location callback and passed to
	 * calculateDriveRoute.
	 */
	ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	/**
	 * Single-entry destination list, replaced by onGps with the tapped station.
	 */
	ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	/**
	 * Set by onGps and cleared by onRoute; onCalculateRouteSuccess opens navigation only while it
	 * is true.
	 */
	boolean isNavi = false;

	/**
	 * The same instance is handed to the adapter and refilled in place, so notifyDataSetChanged is
	 * enough to redraw.
	 */
	private ArrayList<Store> list = new ArrayList<Store>();

	/**
	 * Radius sent with each station request; starts at 5000 and is replaced by whatever the popup
	 * passes to selectService.
	 */
	private String distance = "5000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_local_gas);
		initUI();
		intdata();
	}

	/**
	 * The adapter is bound before initGasStation so the response fills the list it shows. That
	 * request reads coordinates already in preferences, so it uses a fix stored by an earlier
	 * callback, or empty strings if none was stored, not the one requested just below.
	 */
	private void intdata() {
		dataAdapter = new GasStationAdapter(this, list);
		dataAdapter.setGasStationAdapterInterface(this);
		listView.setAdapter(dataAdapter);
		initGasStation();
		MapService.getInstance(context).Request(new AsyncRequest() {
			@Override
			public void onComplete(Object result) {
				AMapLocation location = (AMapLocation) result;
				// Stored as strings so later station requests can read the fix back.
				PreferenceUtils.setString(context, "amap_latitude",
						"" + location.getLatitude());
				PreferenceUtils.setString(context, "amap_longitude",
						"" + location.getLongitude());
				// Clearing first keeps exactly one start point for routing.
				mStartPoints.clear();
				mStartPoints.add(new NaviLatLng(location.getLatitude(),
						location.getLongitude()));
			}

			@Override
			public void onFaile(Object result) {
			}
		});
	}

	private void initUI() {
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_no.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_listviewid = (LinearLayout) findViewById(R.id.ll_listviewid);
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		tv_title.setText("加油站");
		listView = (ListView) findViewById(R.id.listviewId);
		tex_gas_station = (TextView) findViewById(R.id.tv_gas_station);
		tex_gas_station.setOnClickListener(this);
		tv_right = (TextView) findViewById(R.id.tv_right);
		// Resizes the title-bar action view to a 30dp square; at density 2.0 both sides become 60
		// px.
		ViewGroup.LayoutParams ll = tv_right.getLayoutParams();
		ll.width = dp2px(30);
		ll.height = dp2px(30);
		tv_right.setLayoutParams(ll);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setBackgroundResource(R.drawable.ic_actionbar_map);
		tv_right.setOnClickListener(this);
		gasStatioPopWindow = new GasStationDistancePopwindow1(this, this);
	}

	/**
	 * Scales dp by the screen density and truncates toward zero, so 30dp at density 1.5 gives 45.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Posts the stored coordinates and radius to the nearby-stations endpoint and, on success,
	 * rebuilds list from data.gas_list.
	 */
	private void initGasStation() {
		String lat = PreferenceUtils.getString(this, "amap_latitude", "");
		String lng = PreferenceUtils.getString(this, "amap_longitude", "");
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("lat", lat);
		mHashMap.put("lon", lng);
		// The distance parameter is added whenever distance is non-empty; an empty string leaves
		// it out of the request.
		if (!distance.equals("") || distance.equals("附近")) {
			mHashMap.put("distance", distance);
		}
		HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE
				+ "/oil/get_nearby_gasstations", mHashMap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object result) {
				try {
					JSONArray gas_list = new JSONObject((String) result)
							.getJSONObject("data").getJSONArray("gas_list");
					// Cleared only after data.gas_list is found, so a response without it leaves
					// the previous list shown.
					list.clear();
					for (int i = 0; i < gas_list.length(); i++) {
						Store mStore = new Store();
						// Added before its fields are read, so a missing key throws with this
						// store already in the list, and the catch then skips the redraw and the
						// count.
						list.add(mStore);
						mStore.store_address = gas_list.getJSONObject(i)
								.getString("address");
						mStore.store_id = gas_list.getJSONObject(i).getString(
								"id");
						mStore.store_name = gas_list.getJSONObject(i)
								.getString("name");
						mStore.latitude = gas_list.getJSONObject(i).getString(
								"lat");
						mStore.longitude = gas_list.getJSONObject(i).getString(
								"lon");
						mStore.distance = gas_list.getJSONObject(i).getString(
								"distance");
					}
					dataAdapter.notifyDataSetChanged();
					// Shows the count followed by a counter word; three stations give "3个".
					tv_no.setText(list.size() + "个");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String result) {
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// The map icon closes this screen rather than opening another.
		case R.id.tv_right:
			finish();
			break;
		case R.id.tv_gas_station:
			// Drops the radius popup 2 px below the filter label and shows ll_listviewid at half
			// opacity until the dismiss listener hides it again.
			gasStatioPopWindow.showAsDropDown(tex_gas_station, 0, 2);
			ll_listviewid.setVisibility(View.VISIBLE);
			ll_listviewid.setAlpha(0.5f);
			gasStatioPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ll_listviewid.setVisibility(View.GONE);
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void softwareSharePopBack() {

	}

	/**
	 * Shows the chosen label in red, keeps the new radius and re-queries, so each selection sends
	 * one request.
	 */
	@Override
	public void selectService(String str, String distance) {
		tex_gas_station.setText(str);
		tex_gas_station.setTextColor(Color.parseColor("#ff0000"));
		this.distance = distance;
		initGasStation();
	}

	/**
	 * Passes the chosen station as a one-element list under DATA with type, isRoute and REQ
	 * extras, and clears isNavi so a pending route result will not open navigation.
	 */
	@Override
	public void onRoute(int position) {
		L.v();
		Bundle bundle = new Bundle();
		ArrayList<Store> stores = new ArrayList<Store>();
		stores.add(list.get(position));
		bundle.putSerializable("DATA", stores);
		bundle.putString("type", "gas_list");
		bundle.putInt("isRoute", 1);
		isNavi = false;
		bundle.putInt("REQ", 6);
		gotoActivityWithData(this, StoreMapActivity.class, bundle, false);
	}

	/**
	 * Routes from the last stored start point to the tapped station; the outcome arrives later in
	 * onCalculateRouteSuccess or onCalculateRouteFailure.
	 */
	@Override
	public void onGps(int position) {
		L.v();
		isNavi = true;
		mEndPoints.clear();
		// Parses the station's string coordinates; a non-numeric value throws
		// NumberFormatException here.
		mEndPoints.add(new NaviLatLng(Double.valueOf(list.get(position).latitude), Double.valueOf(list.get(position).longitude)));
		// Registers this activity before calculating so the route callbacks reach it.
		AMapNavi.getInstance(this).setAMapNaviListener(this);
		AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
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
	protected void onDestroy() {
		// Detaches this activity from the shared navigation instance, then destroys that instance.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		AMapNavi.getInstance(this).destroy();
		super.onDestroy();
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

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int wayId) {
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
	}

	@Override
	public void onCalculateRouteSuccess() {
		// Only a route requested through onGps leads to navigation; after onRoute a success is
		// ignored.
		if (isNavi) {
			Intent intent = new Intent(this, StoreNaviActivity.class);
			// Reorder-to-front brings an existing navigation screen forward instead of stacking a
			// new one.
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
