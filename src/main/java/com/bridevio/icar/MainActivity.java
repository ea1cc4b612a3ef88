/*
 * Runs the app's main screen: a ViewPager with home, discover and account pages, and a bottom bar
 * whose fourth item opens a shopping web page instead of a page. Creating the screen reuses or
 * creates the three fragments and starts a Handler-driven location loop. It also binds the
 * version-update service, registers a local receiver that shows an update dialog, and connects the
 * customer-service SDK once the user is logged in. As an Observer of Sessions it switches tabs,
 * records push registration results and connects or disconnects customer service. The static
 * mCurrentIndex and mJump carry the selected tab and coupon sub-page between calls and instances,
 * and onDestroy undoes each registration made during creation.
 */
package com.bridevio.icar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.messagemanager.UdeskMessageManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.coupon.CouponCenterFragment;
import com.bridevio.icar.activity.home.HomeFragment;
import com.bridevio.icar.activity.home.ShoppingMallWebViewActivity;
import com.bridevio.icar.activity.mine.MyAccountFragment;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.ProvinceCityDistrict;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.Version;
import com.bridevio.icar.fragment.DiscoverFragment;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.service.PushService;
import com.bridevio.icar.service.UpdateVersionService;
import com.bridevio.icar.util.AppUtils;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.TTSController;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.util.UpdateVersion;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.core.model.MessageInfo;

/**
 * Handles the bottom-bar clicks itself and receives Sessions notifications through update().
 */
public class MainActivity extends MyBaseActivity implements View.OnClickListener,
		Observer {

	ViewPager mViewPager;
	String cart_num = "";

	LinearLayout ll_1, ll_2;
	RelativeLayout ll_3;
	LinearLayout ll_4;
	ImageView mBut1, mBut2, mBut3;
	private TextView mTvOne, mTvTwo, mTvThree;
	/**
	 * Unread badge for customer-service messages, driven by updateUnread() and onNewMessage().
	 */
	private ImageView iv_unread;

	private static Animation right_out;
	private static Animation left_out;
	private static Animation right_in;
	private static Animation left_in;

	HomeFragment mHFragment;
	private MapService mMapService;
	MyAccountFragment mMyAccountFragment;

	public static UserService userinfo;
	private TimerTask mLocationTimerTask;
	CouponCenterFragment mCenterFragment;
	DiscoverFragment mDiscoverFragment;

	/**
	 * What codes handler understands: MSG_REQ_MAP_LOCATION runs requestLocation(), while
	 * MSG_REQ_TEST_DEV reaches a branch with an empty body.
	 */
	public static final int MSG_REQ_MAP_LOCATION = 0;
	public static final int MSG_REQ_TEST_DEV = 1;

	/**
	 * List order fixes the page indices (0 home, 1 discover, 2 account); checkMenuItem, onClick
	 * and the fragment tag lookup in initHomeUI all rely on this order.
	 */
	List<Fragment> fragmentList = new ArrayList<>();

	/**
	 * Sets the static mCurrentIndex to 2 before building the intent, so a fresh instance starts on
	 * the account page. An instance already on top only sees the new index through
	 * onWindowFocusChanged.
	 */
	public static Intent actionViewMy(Context context) {
		mCurrentIndex = 2;
		return new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	/**
	 * 获取下个详情页启动所要默认跳转页面
	 */
	public int getmJump() {
		// Value comes from update(), which sets mJump for coupon-center notifications.
		return mJump;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		L.v("______" + hasFocus);
		// Runs on every focus gain, so the home fragment is told the current tab after returning
		// from other screens; mHFragment is set in initHomeUI, which must run first.
		if (hasFocus) {
			mHFragment.changPage(mCurrentIndex);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is locked before super.onCreate, so the first layout is already portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// 丢弃已保存的 Fragment 状态
		if (savedInstanceState != null) {
			String FRAGMENTS_TAG = "Android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);
		}

		initHomeUI();

		// Paired with deleteObserver in onDestroy; without that removal Sessions would keep
		// calling update() on a destroyed activity.
		Sessions.getinstance().addObserver(this);
		
		//开启消息推送服务
		PushService.actionStart(MyApplication.getInstance());
		
		L.d("");
		
		//初始化客服系统
		if (UserService.isLogin(this)) {
			initCustomerService();
		}
		
		// The SDK is given method names as strings, so these must keep matching the public
		// onMessageReceived and onNewMessage methods below; both bindings are removed in
		// onDestroy.
		UdeskMessageManager.getInstance().eventui_OnMessageReceived.bind(this, "onMessageReceived");
		UdeskMessageManager.getInstance().eventui_OnNewMessage.bind(this, "onNewMessage");
	}

	protected void initHomeUI() {
		this.setContentView(R.layout.activity_older_main);
		TTSController ttsManager = TTSController.getInstance(getApplicationContext());// 初始化语音模块
		ttsManager.init();

		
		// The speech controller also serves as the navigation listener; both are destroyed in
		// onDestroy.
		AMapNavi.getInstance(getApplicationContext()).setAMapNaviListener(ttsManager);
		
		// Schedules the first location request 10 seconds from now; see DoRequestLocationTimer.
		DoRequestLocationTimer();

		vMenuLayer = (LinearLayout) findViewById(R.id.menu_layer);
				
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		
	 	// 复用 ViewPager 已恢复的 Fragment
		Fragment tFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		L.d(tFragment + "是否为空");
		if(tFragment != null){
			mHFragment = (HomeFragment) tFragment ;
		}else{
			mHFragment= new HomeFragment();
		} 
		tFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
		if(tFragment != null){
			mDiscoverFragment = (DiscoverFragment) tFragment ;
		}else{
			mDiscoverFragment= new DiscoverFragment();
		}
		tFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
		if(tFragment != null){
			mMyAccountFragment = (MyAccountFragment) tFragment ;
		}else{
			mMyAccountFragment= new MyAccountFragment();
		}
		
		fragmentList.add(mHFragment);
		fragmentList.add(mDiscoverFragment);
		fragmentList.add(mMyAccountFragment); 
		// A limit of 3 keeps all three pages alive, so switching tabs never rebuilds a fragment.
		mViewPager.setOffscreenPageLimit(fragmentList.size());

		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_3 = (RelativeLayout) findViewById(R.id.ll_3);
		ll_4 = (LinearLayout) findViewById(R.id.ll_4);

		ll_1.setOnClickListener(this);
		ll_2.setOnClickListener(this);
		ll_3.setOnClickListener(this);
		ll_4.setOnClickListener(this);

		mBut1 = (ImageView) findViewById(R.id.imageView11);
		mBut2 = (ImageView) findViewById(R.id.imageView22);
		mBut3 = (ImageView) findViewById(R.id.imageView33);
		mTvOne = (TextView) findViewById(R.id.tv_one);
		mTvTwo = (TextView) findViewById(R.id.tv_two);
		mTvThree = (TextView) findViewById(R.id.tv_three);
		iv_unread = (ImageView)findViewById(R.id.iv_unread);

		mViewPager.setAdapter(new MyFrageStatePagerAdapter(
				getSupportFragmentManager()));

		// Reads the static index, so a value set beforehand (e.g. 2 by actionViewMy) decides the
		// starting page and highlighted item.
		mViewPager.setCurrentItem(mCurrentIndex);
		checkMenuItem(mCurrentIndex);

		bindService();

		// Only reaches the MSG_REQ_TEST_DEV branch in handler after 5 seconds.
		handler.sendEmptyMessageDelayed(MSG_REQ_TEST_DEV, 1000 * 5);

		versionReceiver = new VersionReceiver();
		// Receives "car.com.version" broadcasts sent through LocalBroadcastManager; the receiver
		// is unregistered in onDestroy.
		try {
			IntentFilter intentFilter = new IntentFilter(
					"car.com.version");
			LocalBroadcastManager.getInstance(this).registerReceiver(versionReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getDiscount(){
		L.v();
		if (!Constants.ENV_IS_RELEAS) {
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			mHashMap.put("token", PreferenceUtils.getString(this,
					"token"));
			HttpBase.doTaskGetToString(this,
					Constants.URL_EVI_CAR_API2_VAUE
							+ "/oil/get_normal_discount/", mHashMap,
					new HttpBase.OnResult() {

						@Override
						public void onSuccess(Object o) {
							try {
								JSONObject jsonObject = new JSONObject(o.toString());
								PreferenceUtils.setInt(MainActivity.this, "oil_discount", jsonObject.getJSONObject("data").getInt("value"));
								PreferenceUtils.setString(MainActivity.this, "oil_discount_name", jsonObject.getJSONObject("data").getString("name"));
							} catch (JSONException e){

							}
						}
						@Override
						public void onFail(String rs) {

						}
					});
		}
	}

	/**
	 * Outside release builds, asks the server whether the user owns an oil card and stores the
	 * "isBuy" flag as "is_buy_oil". A JSON error or failed request leaves the previous stored
	 * value.
	 */
	public void getMyOil(){
		L.v();
		if (!Constants.ENV_IS_RELEAS) {
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			mHashMap.put("token", PreferenceUtils.getString(this,
					"token"));
			HttpBase.doTaskGetToString(this,
					Constants.URL_EVI_CAR_API2_VAUE
							+ "/oil/my_oil_card/", mHashMap,
					new HttpBase.OnResult() {

						@Override
						public void onSuccess(Object o) {
							try {
								JSONObject jsonObject = new JSONObject(o.toString());
								PreferenceUtils.setBoolean(MainActivity.this, "is_buy_oil", jsonObject.getJSONObject("data").getBoolean("isBuy"));
							} catch (JSONException e){

							}
						}
						@Override
						public void onFail(String rs) {

						}
					});
		}
	}

	public static int mJump = 0;
	public static int mCurrentIndex = 0;

	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	/**
	 * Resets all three icons and labels to the normal look, then highlights only the given index.
	 * An index outside 0–2 leaves nothing highlighted, and the fourth bar item never gets
	 * highlighted.
	 */
	public void checkMenuItem(int index) {
		mBut1.setBackgroundResource(R.drawable.home_nol);
		mBut2.setBackgroundResource(R.drawable.discover_nol);
		mBut3.setBackgroundResource(R.drawable.account_nol);
		
		mTvOne.setTextColor(getResources().getColor(R.color.hui666));
		mTvTwo.setTextColor(getResources().getColor(R.color.hui666));
		mTvThree.setTextColor(getResources().getColor(R.color.hui666));

		switch (index) {
		case 0:
			mBut1.setBackgroundResource(R.drawable.home_pre);
			mTvOne.setTextColor(getResources().getColor(R.color.red));
			break;
		case 1:
			mBut2.setBackgroundResource(R.drawable.discover_pre);
			mTvTwo.setTextColor(getResources().getColor(R.color.red));
			break;
		case 2:
			mBut3.setBackgroundResource(R.drawable.account_pre);
			mTvThree.setTextColor(getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab branch compares against mCurrentIndex before overwriting it, so the second
		// analytics event fires only on a real change. For example, tapping home while on account
		// (2) logs both events; tapping home again logs only the first.
		switch (v.getId()) {
		case R.id.ll_1:
			checkMenuItem(0);
			mViewPager.setCurrentItem(0,false); 
			mHFragment.changPage(0);
			mHFragment.getBonus();
			MobclickAgent.onEvent(this, "home_navigation_one");
			if (mCurrentIndex != 0) {
				MobclickAgent.onEvent(this, "home_navigation_fengche");
			}

			mCurrentIndex = 0;
			
			
			break; 
		case R.id.ll_4:
			// This item leaves the pager, the highlight and mCurrentIndex unchanged and opens a
			// separate web screen.
			Bundle bundle = new Bundle();
			//跳转非车品汇商城
			bundle.putString("url", Constants.URL_H5_SHOPPINGMALL);
			gotoActivityWithData(MainActivity.this, ShoppingMallWebViewActivity.class, bundle, false);
			mHFragment.changPage(2);
			MobclickAgent.onEvent(this, "home_navigation_two");
			break;
		case R.id.ll_2:
			checkMenuItem(1);
			mViewPager.setCurrentItem(1,false); 
			mHFragment.dismissBubblePopupWindow();
			mHFragment.changPage(1);
			
			MobclickAgent.onEvent(this, "home_navigation_three");
			if (mCurrentIndex != 1) {
				MobclickAgent.onEvent(this, "home_navigation_preferential");
			} 
			mCurrentIndex = 1;
			break; 
		case R.id.ll_3:
			checkMenuItem(2);
			mViewPager.setCurrentItem(2,false); 
			mHFragment.dismissBubblePopupWindow();
			mHFragment.changPage(2);
			
			MobclickAgent.onEvent(this, "home_navigation_four");
			if (mCurrentIndex != 2) {
				MobclickAgent.onEvent(this, "home_navigation_mine");
			}

			mCurrentIndex = 2;
			break;

		}

	}

	@Override
	public void onBackPressed() {

		// When the application's tag stack holds one entry or none, this activity finishes instead
		// of doing the default back handling.
		if(MyApplication.tagStack.size()<=1){
			finish();
		}else{
			super.onBackPressed();
		}
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed on both down and up, so the default back path is never reached
		// from the key; acting only on ACTION_UP makes one press count once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
			// 拦截 back
			if (event.getAction() == KeyEvent.ACTION_UP) { 
				exitBy2Click();
			}
			return true; 
		} else { 
			return super.dispatchKeyEvent(event);
		} 
	} 
	

	/**
	 * Volatile because the Timer thread in exitBy2Click clears it while the UI thread reads it.
	 */
	private volatile boolean isExit = false;
	/**
	 * Two back presses within 2000 ms exit the app. The first sets isExit, shows a toast and
	 * schedules the reset; a second press before the reset calls AppExit and finishes. For
	 * example, presses 1.5 s apart exit, presses 3 s apart only show the toast twice.
	 */
	private boolean exitBy2Click() {
		if (!isExit) {
			isExit = true; // 准备退出  
			ToastUtil.showToast(this, "再按一次退出程序");
			Timer tExitF = new Timer(); 
			tExitF.schedule(new TimerTask() {  
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有再按返回键，则取消退出
		} else { 
			MyApplication.getInstance().AppExit(this.context);
			this.finish();
			return false;
		}
		return true;
	}

	/**
	 * 当前页面
	 */
	public static boolean isForeground = false;

	@Override
	protected void onPause() {
		isForeground = false;
		L.d("");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		L.d("");
	}

	/**
	 * Expects a Serializable "version" extra of type Version and shows the update dialog for it on
	 * this activity.
	 */
	public class VersionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			UpdateVersion uv = new UpdateVersion(MainActivity.this,
					(Version) intent.getSerializableExtra("version"));
			uv.showDialog();
		}

	}

	UpdateVersionService updateVersionService;
	/**
	 * Set while bound to UpdateVersionService, from onServiceConnected until unBindService.
	 */
	private boolean flag;
	VersionReceiver versionReceiver;

	@Override
	protected void onDestroy() {
		// Teardown mirrors creation: Sessions is told first, then the service is unbound, the
		// observer removed, navigation and speech destroyed, the location loop stopped and the
		// receiver unregistered.
		Sessions.getinstance().main_activity_on_destroy();
		unBindService();
		Sessions.getinstance().deleteObserver(this);

		AMapNavi.getInstance(this).destroy();// 销毁导航服务
		TTSController.getInstance(this).stopSpeaking();
		TTSController.getInstance(this).destroy();

		RemoveRequestLocationTimer();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(versionReceiver);

		// The push service stays running only after a PUSH_REG_SUCCESS notification set isPushReg;
		// otherwise it is stopped with the activity.
		if (isPushReg == false) {
			PushService.actionStop(getApplicationContext());
		}
		
		UdeskMessageManager.getInstance().eventui_OnMessageReceived.unBind(this);
		UdeskMessageManager.getInstance().eventui_OnNewMessage.unBind(this);
		
		super.onDestroy();
		L.d("MainActivity is destroyed");

	}

	private void bindService() {
		Intent intent = new Intent(MainActivity.this,
				UpdateVersionService.class);
		bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	private void unBindService() {
		// unbindService throws if the connection was never bound, and that exception is ignored
		// here.
		try {
			unbindService(conn);
			flag = false;
		} catch (Exception e) {

		}
	}

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to UpdateVersionService.MyBinder, so the service must return that
			// type from onBind.
			UpdateVersionService.MyBinder binder = (UpdateVersionService.MyBinder) service;
			updateVersionService = binder.getService();
			flag = true;
		}
	};

	/**
	 * The TimerTask is used only as a Runnable posted to the main-thread handler, with no Timer,
	 * so it runs on the UI thread. Each run reposts itself 60 s later before sending
	 * MSG_REQ_MAP_LOCATION, giving one request at 10 s and then one a minute. The null check stops
	 * a second loop from being started.
	 */
	private void DoRequestLocationTimer() {
		if (mLocationTimerTask == null) {
			mLocationTimerTask = new TimerTask() {

				@Override
				public void run() {
					// 每分钟重新定位一次
					handler.postDelayed(mLocationTimerTask, 1000 * 60);
					handler.sendEmptyMessage(MSG_REQ_MAP_LOCATION);
				}
			};

			handler.postDelayed(mLocationTimerTask, 1000 * 10);
		}
	}

	/**
	 * Clearing mLocationTimerTask lets DoRequestLocationTimer start a new loop later, and clearing
	 * mMapService makes requestLocation create a fresh one.
	 */
	private void RemoveRequestLocationTimer() {
		if (mLocationTimerTask != null) {
			handler.removeCallbacks(mLocationTimerTask);
			if (mMapService != null) {
				mMapService.stopLocation();
			}
			mMapService = null;
			mLocationTimerTask = null;
		}
	}

	/**
	 * 请求地图数据
	 * */
	public void requestLocation() {

		// Created lazily and kept, so the previous location survives between requests and the
		// distance check below can work.
		if (mMapService == null) {
			mMapService = new MapService(this.context);
		}

		mMapService.Request(5000,
				new AsyncRequest() {

					@Override
					public void onFaile(Object res) {

					}

					@Override
					public void onComplete(Object res) {
						// Worked cases: with no previous location the update always runs; a move
						// of 300 m is skipped; a move of 600 m stores the new point, broadcasts
						// the change and rewrites the area preferences. Any exception here,
						// including one from writeAreaInfo, is swallowed.
						try {
							// 上次的位置为NULL，或者与当前位置的移动距离 > 500米，才需要更新
							if (mMapService.getPrevLocation() == null
							|| (mMapService.getCurrLocation().distanceTo(
							mMapService.getPrevLocation()) > 500.0F)) {

								if (!Constants.ENV_IS_RELEAS) {
									ToastUtil.showToast("更新位置信息成功。");
								}


								mMapService.setAMapPrevLoc(mMapService.getCurrLocation());
								L.v("location changed. 位置已更新");
								mMapService.setAMapPrevLoc(mMapService.getCurrLocation());

								// 发送位置改变通知
								Intent intent = new Intent();
								// Listeners registered with LocalBroadcastManager for this action
								// learn that the stored area may have changed.
								intent.setAction("com.bridevio.icar.updatelocation.action");

								LocalBroadcastManager.getInstance(MainActivity.this)
										.sendBroadcast(intent);
								writeAreaInfo(mMapService.getCurrLocation());

							} else {
								L.v("location changed. 不需要更新");
							}
						} catch (Exception e) {
						}

					}
				});

	}

	/**
	 * Matches by substring: a level matches when the location's name contains the table entry's
	 * name, and the first match at each level wins. The search stops after the first matching
	 * province even if no city matches, and after the first matching city even if no district
	 * matches. In those cases only the levels found are rewritten and the deeper keys keep older
	 * values. region_id and region_name always mirror the district.
	 */
	public void writeAreaInfo(AMapLocation location) { 
		
		String porv = location.getProvince();
		String cty = location.getCity();
		String dist = location.getDistrict(); 
		
		ArrayList<ProvinceCityDistrict.Province> provs =  MyApplication.mProvinceCityDistrict.provinces;
		
		for(int i =0;i<provs.size();i++){
		
			
			if(porv.contains(provs.get(i).name)){
				String province_name = provs.get(i).name ;
				String province_id = provs.get(i).id;
				PreferenceUtils.setString(this , "province_id" , province_id+"");
				PreferenceUtils.setString(this , "province_name" , province_name+"");
				
				
				ArrayList<ProvinceCityDistrict.Province.City> cities =  provs.get(i).cities;
				
				L.v(provs.get(i).name+cities.size());
				
				for(int j =0;j<cities.size();j++){
				 
					 if(cty.contains(cities.get(j).name)){
						 
						 
						String  city_name =	cities.get(j).name; 
						String  city_id =	cities.get(j).id; 
						
						PreferenceUtils.setString(this , "city_id" , city_id+"");
						PreferenceUtils.setString(this , "city_name" , city_name+"");
						 
						 
						 
						 ArrayList<ProvinceCityDistrict.Province.City.District> dists =cities.get(j).districts;
						 
						for(int p =0;p<dists.size();p++){
							 
							 
							 if(dist.contains(dists.get(p).name)){
								 String district_id =dists.get(p).id ;
								 String district_name =dists.get(p).name ;
								 
								 L.v(cities.get(j).name);
								 
								PreferenceUtils.setString(this , "district_id" , district_id+"");
								PreferenceUtils.setString(this , "district_name" , district_name+"");
								
								PreferenceUtils.setString(this , "region_id" , district_id+"");
								PreferenceUtils.setString(this , "region_name" , district_name+"");
								 
								return;
							 }
							 
						 }
						 
						 return;
						 
					 }
						
				}
				
				return;
				
			}
		}

	}

	/**
	 * Set by PUSH_REG_SUCCESS and PUSH_REG_FAIL notifications; read only in onDestroy.
	 */
	private boolean isPushReg = false;

	/*
	 * 接收到通知
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Assumes every notification carries a SessionInfo; any other type fails this cast.
		SessionInfo session = (SessionInfo) data;
		L.v(session.getAction());

		// Any coupon-center action selects the discover page. Bonus sets mJump to 1, Store to 2,
		// Platform to 0, and the plain CouponCenter action keeps the previous value. mCurrentIndex
		// is not updated here.
		if ((session.getAction() == Sessions.CouponCenterBonus)
				|| (session.getAction() == Sessions.CouponCenterStore)
				|| (session.getAction() == Sessions.CouponCenterPlatform)
				|| (session.getAction() == Sessions.CouponCenter)) {

			checkMenuItem(1);
			mViewPager.setCurrentItem(1,false);

			if(session.getAction() == Sessions.CouponCenterBonus) {
				mJump = 1;
			} 
			else if (session.getAction() == Sessions.CouponCenterStore) {
				mJump = 2;
			} else if (session.getAction() == Sessions.CouponCenterPlatform) {
				mJump = 0;}

		} else if (session.getAction() == Sessions.CloseAllGasActivity) {

			checkMenuItem(0);
			mViewPager.setCurrentItem(0,false);

		} else if (session.getAction() == Sessions.PUSH_REG_SUCCESS) {// 是否关闭push服务
			isPushReg = true;
			Log.d("tag", "ispushreg = true");
		} else if (session.getAction() == Sessions.PUSH_REG_FAIL) {
			isPushReg = false;
			Log.d("tag", "ispushreg = false");

		} else if (session.getAction() == Sessions.LOGIN_SUCCESS) {
			// The isInitCustomer guard keeps repeated login notifications from setting up the SDK
			// twice.
			if (!isInitCustomer) {
				initCustomerService();
			}
		} else if (session.getAction() == Sessions.LOGOUT) {
			// Clearing the flag lets the next LOGIN_SUCCESS set up customer service again for the
			// new user.
			isInitCustomer = false;
			// 断开客服连接
			UdeskSDKManager.getInstance().disConnectXmpp();
		}
		else if(session.getAction() == Sessions.COMBOCOMPLETE){
			// Runs the same steps as tapping the home item, including its analytics events.
			onClick(ll_1);
		}
		
		
	}

	private boolean isInitCustomer = false;

	/**
	 * Registers the logged-in user with the customer-service SDK. The token is "icar_" plus the
	 * stored user id, so user id 123 gives "icar_123". Nickname and phone come from preferences,
	 * and a custom text field carries the app version name.
	 */
	private void initCustomerService() {
		// 初始化客服系统
		UdeskSDKManager.getInstance().initApiKey(this, Constants.UDESK_DOMAIN,
				Constants.UDESK_SECRETKEY, Constants.AppId);
		String sdktoken = "icar_" + PreferenceUtils.getString(this, "user_id");
		Map<String, String> info = new HashMap<>();
		info.put("sdk_token", sdktoken);
		info.put("nick_name",
				PreferenceUtils.getString(this, "nike_name"));
		info.put("email", "");
		info.put("cellphone",
				PreferenceUtils.getString(this, "phone_mob"));
		info.put("description", "");
		UdeskSDKManager.getInstance().setUserInfo(this, sdktoken, info);
		UdeskSDKManager.getInstance().isShowLog(false);
		
		
		
		HashMap<String, String> map = new HashMap<>();
		map.put("TextField_11043", AppUtils.getVerName(this));
		UdeskSDKManager.getInstance().setUpdateTextField(map);
		
		
        Log.d("kefu", "客服系统初始化成功");
		isInitCustomer = true;
	}


	LinearLayout vMenuLayer;

	/**
	 * getItem hands out the fragments prepared in initHomeUI. FragmentPagerAdapter calls it only
	 * when no fragment with the switcher tag exists yet, which is why initHomeUI reuses tagged
	 * fragments.
	 */
	class MyFrageStatePagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;

		public MyFrageStatePagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			if (fragmentList != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : fragmentList) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			fragmentList = fragments;
			notifyDataSetChanged();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so requestLocation and its UI work happen there.
			switch (msg.what) {
			case MSG_REQ_MAP_LOCATION:
				requestLocation();
				break;
			case MSG_REQ_TEST_DEV: {
				if (!Constants.ENV_IS_RELEAS) {
				}
			}
				break;

			default:

				break;
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge each time the screen returns, catching messages that arrived while
		// it was hidden.
		updateUnread();
	}
	public void onMessageReceived(final String replyAttribute) {
		L.d("");
		updateUnread();
	}
	
	public void onNewMessage(MessageInfo info) {
		L.d("");
		// The SDK may call this off the UI thread, so the view change is posted to it.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				iv_unread.setVisibility(View.VISIBLE);
			}
		});
	}

	private void updateUnread() {

		Log.d("kefu", "MainActivity_" + UdeskSDKManager.getInstance()
				.getCurrentConnectUnReadMsgCount()
				+ "个个");

		// Any unread count above zero shows the badge; zero or less hides it with GONE, so it
		// takes no space.
		int unRead = UdeskSDKManager.getInstance()
				.getCurrentConnectUnReadMsgCount();
		if (unRead > 0) {
			iv_unread.setVisibility(View.VISIBLE);
		} else {
			iv_unread.setVisibility(View.GONE);

		}

	}
}
