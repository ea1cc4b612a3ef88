/*
 * Shows one bonus passed in the launching intent and enables the actions its status allows:
 * opening a store, sharing the bonus, planning a drive route to a store, or returning home.
 * onCreate runs initUIWidget, which reads the UserBonus and fills the card, and then initLogic,
 * which picks the store section and wires the buttons. A bonus whose store_id is "0" has no store
 * of its own, so getNearStore fetches the nearest store into the shared store field; otherwise the
 * bonus's own store is used. A location request sets the route start point and isLocation, and
 * storeNavPopBack plans an AMapNavi route only after that, with the route callbacks resetting
 * isCanNavi and opening StoreNaviActivity on success.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.MainActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.activity.home.StoreNaviActivity;
import com.bridevio.icar.activity.home.WebViewCustomActivity;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.BonusData;
import com.bridevio.icar.entry.BonusDataDeserializer;
import com.bridevio.icar.entry.CouponData;
import com.bridevio.icar.entry.CouponDataDeserializer;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.StoreList;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.popwindow.StoreNavPopWindow;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.TTSController;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 红包详细信息页面
 * 
 */
public class MyBonusDetailActivity extends MyBaseActivity implements
		View.OnClickListener, StoreNavPopWindow.StoreNavPopBack,AMapNaviListener {
	private Button btn_back;
	private Button btn_store_info;
	private TextView tv_title;
	private TextView tv_store_name;
	private TextView tv_bonus_price;
	private TextView tv_dead_time;
	private TextView tv_store_address;
	private TextView tv_store_info;
	private ViewGroup rl_store_info;
	private ViewGroup rl_bonus;
	private ImageView iv_bonus_status;
	private ImageView iv_store_info;
	private Button btn_share_bonus;
	private TextView tv_store_hint;
	private TextView text_store_name;
	private TextView text_address;
	private TextView tv_distince;
	private ViewGroup vg_store;
	private Button btn_goto_main;

	private SharePopuWindow mSharePopuWindow;// 分享窗口

	/**
	 * Store used by the navigation popup and storeNavPopBack. initLogic sets it from the bonus, or
	 * getNearStore's reply sets it for store_id "0"; it stays null until one of these happens.
	 */
	private Store store;

	/** 是否能进行路径规划 */
	boolean isCanNavi = true;
	/**
	 * Read from the KEY_IS_COME_BOUNS extra. When true, the store button opens the user's bonus
	 * list instead of the navigation popup, the home button is shown, and several clicks log
	 * analytics events.
	 */
	private boolean isComeBonus = false;
	/** 用户分享红包链接 */
	private String bonus_http;
	public static final String KEY_IS_COME_BOUNS = "is_come_bonus";
	private StoreNavPopWindow storeNavPopWindow;
	/**
	 * Bonus shown by this screen, taken from the "DATA" extra. initUIWidget and initLogic
	 * dereference it and its bonus.store without a null check, so the extra must be present.
	 */
	UserBonus user_bonus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bonus_detail);
		initUIWidget();
		initLogic();
	}

	protected void initUIWidget() {
		// Registers this activity on the AMapNavi instance so the route calculation callbacks
		// below arrive here; onDestroy removes it again.
		AMapNavi.getInstance(this).setAMapNaviListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_store_info = (Button) findViewById(R.id.btn_store_info);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_bonus_price = (TextView) findViewById(R.id.tv_bonus_price);
		tv_dead_time = (TextView) findViewById(R.id.tv_dead_time);
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		tv_store_info = (TextView) findViewById(R.id.tv_store_info);
		rl_store_info = (ViewGroup) findViewById(R.id.rl_store_info);
		rl_bonus = (ViewGroup) findViewById(R.id.rl_bonus);
		iv_bonus_status = (ImageView) findViewById(R.id.iv_bonus_status);
		iv_store_info = (ImageView) findViewById(R.id.iv_store_info);
		btn_share_bonus = (Button) findViewById(R.id.btn_share_bonus);
		tv_store_hint = (TextView) findViewById(R.id.tv_store_hint);
		text_store_name = (TextView) findViewById(R.id.text_store_name);
		text_address = (TextView) findViewById(R.id.text_address);
		tv_distince = (TextView) findViewById(R.id.tv_distince);
		vg_store = (ViewGroup) findViewById(R.id.vg_store);
		btn_goto_main = (Button)findViewById(R.id.btn_goto_main);
		btn_goto_main.setOnClickListener(this);
		findViewById(R.id.tv_shiyong).setOnClickListener(this);
		mSharePopuWindow = new SharePopuWindow(MyBonusDetailActivity.this);

		user_bonus = (UserBonus) getIntent().getSerializableExtra("DATA");

		// Store id "0" marks a platform-wide bonus and gets the platform background; any other id
		// gets the store background.
		if ("0".equals(user_bonus.bonus.store.store_id)) {
			rl_bonus.setBackgroundResource(R.drawable.item_bg_platform_noline);
		} else {
			rl_bonus.setBackgroundResource(R.drawable.item_bg_store_noline);
		}

		// Status "1" shows the used stamp, "-1" the over stamp, and "0" hides the stamp; any other
		// value leaves the image as the layout defines it.
		if ("1".equals(user_bonus.user_bonus_status)) {
			iv_bonus_status.setVisibility(View.VISIBLE);
			iv_bonus_status.setImageResource(R.drawable.item_bg_status_used);
		} else if ("-1".equals(user_bonus.user_bonus_status)) {
			iv_bonus_status.setVisibility(View.VISIBLE);
			iv_bonus_status.setImageResource(R.drawable.item_bg_status_over);
		} else if ("0".equals(user_bonus.user_bonus_status)) {
			iv_bonus_status.setVisibility(View.GONE);
		}
		tv_title.setText("红包详情");
		tv_dead_time.setText("有效期至：" + user_bonus.user_bonus_deadtime);
		tv_bonus_price.setText(user_bonus.user_bonus_price);
		// With the flag set, the store button is relabelled to open the bonus list and the home
		// button is revealed; onClick branches on the same flag.
		isComeBonus = getIntent().getBooleanExtra(KEY_IS_COME_BOUNS, false);
		if (isComeBonus) {

			btn_store_info.setText("查看我的红包");
			btn_goto_main.setVisibility(View.VISIBLE);
		}
	}

	protected void initLogic() {
		// For a platform bonus the store row is hidden and the nearest store is fetched in the
		// background, so store stays null until that reply arrives.
		if ("0".equals(user_bonus.bonus.store.store_id)) {
			getNearStore();
			tv_store_address.setText("枫车红包");
			tv_store_name.setText(user_bonus.bonus.bonus_name);
			tv_store_info.setText("所有门店");
			iv_store_info.setVisibility(View.INVISIBLE);
			vg_store.setVisibility(View.GONE);
			tv_store_hint.setVisibility(View.GONE);
			rl_store_info.setVisibility(View.VISIBLE);
		} else {
			store = user_bonus.bonus.store;
			text_address.setText(user_bonus.bonus.store.region_name + "  "
					+ user_bonus.bonus.store.store_address);
			tv_store_name
					.setText(user_bonus.bonus.store.store_name + "红包");
			text_store_name.setText(user_bonus.bonus.store.store_name);
			// Distances longer than four characters are capped for display: "12345" becomes
			// ">10000" and shows as ">10000m", while "9999" shows as "9999m". The capped text is
			// written back into the bonus's store object.
			if (user_bonus.bonus.store.distance.length() > 4) {
				user_bonus.bonus.store.distance = ">10000";
			}
			tv_distince.setText(user_bonus.bonus.store.distance + "m");
			vg_store.setOnClickListener(this);
			vg_store.setVisibility(View.VISIBLE);
			tv_store_hint.setVisibility(View.VISIBLE);
			rl_store_info.setVisibility(View.GONE);
		}

		// Status "0" enables both buttons, status "1" greys the store button and leaves it without
		// a listener but keeps sharing, and any other status greys both and wires neither.
		if ("0".equals(user_bonus.user_bonus_status)) {
			// 未使用
			btn_store_info.setOnClickListener(this);
			btn_share_bonus.setOnClickListener(this);
		} else if ("1".equals(user_bonus.user_bonus_status)) {
			btn_store_info.setBackgroundResource(R.drawable.shape_btn_round_gray);
			btn_share_bonus.setOnClickListener(this);
		} else {
			btn_store_info.setBackgroundResource(R.drawable.shape_btn_round_gray);
			btn_share_bonus
					.setBackgroundResource(R.drawable.shape_btn_round_gray);
		}
		btn_back.setOnClickListener(this);
		
		// On a location fix the coordinates are saved as amap_latitude and amap_longitude and
		// become the navigation start point, and isLocation lets storeNavPopBack plan routes. A
		// failure is ignored, so navigation keeps showing the waiting toast.
		MapService.getInstance(context).Request(new AsyncRequest() {
			
			@Override
			public void onFaile(Object result) {
				
			}
			
			@Override
			public void onComplete(Object result) {
				AMapLocation location = (AMapLocation) result;
				isLocation = true;
				PreferenceUtils.setString(
						context,
						"amap_latitude",
						location.getLatitude() + "");
				PreferenceUtils.setString(
						context,
						"amap_longitude",
						location.getLongitude() + "");
				mNaviStart = new NaviLatLng(location.getLatitude(),location.getLongitude()); 
			}
		});
	}

	

	/**
	 * Requests one store (num 1, page 1) ordered by distance around the coordinates saved under
	 * the "latitude" and "longitude" preferences, with empty keywords and region. The reply is
	 * parsed with Gson using the BonusData and CouponData deserializers, and the first store, if
	 * the list is not empty, replaces store. An exception leaves store unchanged.
	 */
	public void getNearStore() {

		L.v();

		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("keywords", "");
		mHashMap.put("latitude",
				PreferenceUtils.getString(MyBonusDetailActivity.this, "latitude"));
		mHashMap.put("longitude",
				PreferenceUtils.getString(MyBonusDetailActivity.this, "longitude"));
		mHashMap.put("region_id", "");
		mHashMap.put("num", "1");
		mHashMap.put("order_by", "distance");
		mHashMap.put("page", "1");

		HttpRequest.getInstance().requestForResult(MyBonusDetailActivity.this,
				Constants.URL_EVI_CAR_API2_VAUE + "/sstore/get_nearby_sstores/",
				mHashMap, new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {

					}

					@Override
					public void onComplete(String values) {

						Gson gson = new GsonBuilder()
								.registerTypeAdapter(BonusData.class,
										new BonusDataDeserializer())
								.registerTypeAdapter(CouponData.class,
										new CouponDataDeserializer()).create();
						StoreList temp = gson.fromJson(values, StoreList.class);

						temp.Coord(context);

						if (!temp.data.isEmpty()) {
							store = temp.data.get(0);
						}

					}

				}, "GET", true);

	}

	@Override
	public void onClick(View v) {
		L.v();
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.vg_store:
			if(isComeBonus){
				MobclickAgent.onEvent(this, "pocket_details_store");
			}
			StoreInfo store_info = new StoreInfo();
			store_info.store = user_bonus.bonus.store;
			Bundle bundle = new Bundle();
			bundle.putString("store_id", store_info.store.store_id);
			gotoActivityWithData(MyBonusDetailActivity.this,
					StoreDetailActivity.class, bundle, false);
			break;
		case R.id.btn_store_info:
			// Coming from the bonus flow, the button opens the bonus list, or the login screen for
			// a user who is not logged in.
			if (isComeBonus) {
				MobclickAgent.onEvent(this, "pocket_details_my_pocket");
				if (UserService.isLogin(this)) {
					gotoActivity(this,
							MyBonusActivity.class, false);
				}else{
					gotoActivity(this,
							LoginActivity.class, false);
				}
			} else {
				
				MobclickAgent.onEvent(this, "pocket_details_serve");
				// Without a store (a platform bonus whose nearby-store reply has not arrived), the
				// tap does nothing.
				if (store != null) {
					storeNavPopWindow = new StoreNavPopWindow(MyBonusDetailActivity.this, store,this);
					storeNavPopWindow.showAtLocation(
							(View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		case R.id.btn_share_bonus:
			if(isComeBonus){
				MobclickAgent.onEvent(this, "pocket_details_share");
			}
			// The share popup hides the QR code, uses the bonus's WeChat and QQ urls, and names
			// the bonus's store in its text.
			String store_id = user_bonus.bonus.store.store_id;
			String bonus_id = user_bonus.bonus.bonus_id;
			mSharePopuWindow.setShowQRCode(false);
			mSharePopuWindow.setmWeixinUrl(user_bonus.share_wechat_url);
			
			bonus_http = bonus_http + bonus_id;
			mSharePopuWindow.setData("点击领取红包", user_bonus.bonus.store.store_name
					+ "送红包了，赶紧去领",user_bonus.share_qq_url);
			mSharePopuWindow.showAtLocation(
					MyBonusDetailActivity.this.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_goto_main:
			MobclickAgent.onEvent(this, "pocket_details_return_home");
			// SINGLE_TOP with CLEAR_TOP brings back an existing MainActivity and finishes the
			// activities above it, instead of stacking a new one.
			Intent intent = new Intent(context, MainActivity.class)
			.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.tv_shiyong:
			
			// Opens the usage guide in WebViewCustomActivity, passing an AdInfo under "DATA" with
			// "REQ" set to 2; "&hidden=true" is appended to the guide url.
			Bundle bundle2 = new Bundle();
			AdInfo ad = new AdInfo();
			ad.title = "如何使用红包";
			ad.url = Constants.URL_H5_DISCOUNT_MANNUL_BONUS + "&hidden=true";
			bundle2.putInt("REQ", 2);
			bundle2.putSerializable("DATA", ad);
			gotoActivityWithData(this, WebViewCustomActivity.class, bundle2,
					false);
			break;
		}
	}

	/**
	 * Called by StoreNavPopWindow with the chosen action: 0 plans a drive route to store and 1
	 * opens its detail page. An empty store_id shows the network error toast and nothing else
	 * happens.
	 */
	@Override
	public void storeNavPopBack(int type) {
		StoreInfo store_info = new StoreInfo();
		store_info.store = store;
		L.v(store_info.store.store_id);

		if (TextUtils.isEmpty(store_info.store.store_id)) {
			ToastUtil.showToast(MyBonusDetailActivity.this,
					R.string.network_error);
		} else {

			Bundle bundle = new Bundle();
			bundle.putString("CLASS", this.toString());

			switch (type) {
			case 0:
				MobclickAgent.onEvent(this, "pocket_details_navigation");
				/** 调起导航 */
				if(isCanNavi){
					// mNaviStart is set only by the location callback, so routing waits until
					// isLocation is true.
					if(!isLocation){
						ToastUtil.showToast(context, "正在请求定位，请稍后再试");
					}else{
					// Cleared before calculateDriveRoute, so repeat taps show the calculating
					// toast until a route callback sets it back.
					isCanNavi = false;
					ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng> ();
					ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng> ();
					// The store's latitude and longitude strings are parsed as doubles. One start
					// point and one end point give a route with no waypoints, planned with the
					// default driving strategy.
					NaviLatLng mNaviEnd = new NaviLatLng(Double.valueOf(store.latitude), Double.valueOf(store.longitude)); 
					mStartPoints.add(mNaviStart);
					mEndPoints.add(mNaviEnd);
					TTSController.getInstance(this).startSpeaking();
					showLoading();
					AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);  
					}
				}else{
					ShowToast("正在计算路线，请稍候!");
				}
				break;
			case 1:
				MobclickAgent.onEvent(this, "pocket_details_arrival");
				bundle.putString("store_id", store_info.store.store_id);
				gotoActivityWithData(MyBonusDetailActivity.this,
						StoreDetailActivity.class, bundle, false);
				break;
			}

		}

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// AMapNavi is obtained through getInstance, so the listener set in initUIWidget is removed
		// here to stop callbacks to the destroyed activity; MapService location updates are
		// stopped as well.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		MapService.getInstance(context).stopLocation();
	}

	/**
	 * The navigation callbacks from here on are left empty; only the two route calculation results
	 * further down act.
	 */
	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {	
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
		
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
		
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
	public void onStartNavi(int type) {
		
	}

	@Override
	public void onArriveDestination() {
		
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		// When planning fails, the loading view is hidden and isCanNavi is reset so the user can
		// tap navigation again.
		hideLoading();
		isCanNavi  = true;
		ToastUtil.showToast("路线规划失败！");
		
	}

	@Override
	public void onCalculateRouteSuccess() {
		hideLoading();
		// isCanNavi is set back once the plan is done, so later navigation taps in this activity
		// can plan a route again.
		isCanNavi = true;
		Intent intent = new Intent(this,StoreNaviActivity.class);
		// REORDER_TO_FRONT moves an existing StoreNaviActivity in the task to the top instead of
		// creating another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	public void onEndEmulatorNavi() {
		
	}

	@Override
	public void onReCalculateRouteForYaw() {
		
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}
	 
	/**
	 * Start point for route planning, written only by the location callback in initLogic.
	 */
	NaviLatLng mNaviStart ;
	
	/**
	 * Set true once a location fix arrives; until then storeNavPopBack shows the waiting toast
	 * instead of planning a route.
	 */
	private boolean isLocation;
	
}
