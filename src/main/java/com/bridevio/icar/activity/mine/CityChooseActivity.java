/*
 * Runs a city picker that combines a full city list from a background database task, a fixed
 * hot-city list, previously chosen cities and a city found by continuous AMap location. onCreate
 * binds views, then initData starts location and the load task while a loading view shows;
 * onSuccess hides it and hands all three lists to the CityListAdapter. locateProcess and
 * currentCity are pushed into that adapter whenever location succeeds, fails or is retried.
 * Touching a letter in the side index jumps the list to that letter's section and flashes a
 * floating overlay for one second. Every choice, whether from the adapter, the inline result list
 * or the separate search screen, ends in onChooseCity, which stores it in history, returns it to
 * the caller and finishes.
 */
package com.bridevio.icar.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.CityListAdapter;
import com.bridevio.icar.adapter.ResultListAdapter;
import com.bridevio.icar.entry.CityClassData;
import com.bridevio.icar.entry.CityData;
import com.bridevio.icar.httprequest.GetCityListTask;
import com.bridevio.icar.util.DBUtil;
import com.bridevio.icar.util.DatabaseHelper;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.view.MyLetterListView;

import java.util.ArrayList;
import java.util.List;

public class CityChooseActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener, CityListAdapter.CityListListener,GetCityListTask.DbListener {
	
	private Button btn_back;
	
	private TextView tv_title;
	
	private EditText et_search;
	private TextView overlay; // 对话框首字母textview
	private OverlayThread overlayThread; // 显示首字母对话框
	private ArrayList<CityData> city_hot;
	private ArrayList<CityClassData> city_result;
	private ArrayList<CityClassData> city_history;
	private ArrayList<CityData> allCity_lists;//所有城市列表
	private Handler handler;
	private CityListAdapter mAdapter;
	private ResultListAdapter resultListAdapter;

	private boolean mReady;

	private boolean isNeedFresh;
	
	private ListView mCityList;
	private ListView resultList;
	
	private TextView tv_noresult; 
	// 首字母集
	private MyLetterListView letterListView; 
	private DatabaseHelper mHelper;
	//定位
	
	private AMapLocationClient mLocationClient = null;
	
	private String currentCity;// 当前城市
	
	/**
	 * Location state shared with the adapter, always one of LOCATEING, SUCCESS or FAILED;
	 * onReLocation uses it to avoid restarting a location that is already running.
	 */
	private int locateProcess = LOCATEING;
	private final static int LOCATEING = 1;
	private final static int SUCCESS = 2;
	private final static int FAILED = 3;
	
	private GetCityListTask mTask;
	
	private boolean isScroll = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initUI must run before initData, because initData writes to tv_title and resultList,
		// which are found here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citychoose);
		initUI();
		initData();
		initEvent();
	}
	
	private void initUI() {
		mCityList = (ListView) findViewById(R.id.list_view);
		resultList = (ListView) findViewById(R.id.search_result);
		et_search = (EditText) findViewById(R.id.sh);
		tv_noresult = (TextView) findViewById(R.id.tv_noresult);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}
	
	private void initData() {
		// The caller's current city is optional; a null extra becomes an empty string so the title
		// shows the label with nothing after it.
		String city = getIntent().getStringExtra("city");
		if(city == null){
			city = "";
		}
		tv_title.setText("当前城市:"+city);
		allCity_lists = new ArrayList<CityData>();
		city_hot = new ArrayList<CityData>();
		city_result = new ArrayList<CityClassData>();
		city_history = new ArrayList<CityClassData>();
		
		// One helper serves the history read, the load task and the insert in onChooseCity.
		mHelper = new DatabaseHelper(this);
		handler = new Handler();
		overlayThread = new OverlayThread();
		locateProcess = LOCATEING;
		// The overlay is attached to the window here, before any letter touch can try to show it.
		initOverlay();
		resultListAdapter = new ResultListAdapter(this, city_result);
		resultList.setAdapter(resultListAdapter);

		// Replaces the empty list created above with the stored history, which is later passed to
		// the task and the adapter.
		city_history = DBUtil.getHistoryCity(mHelper);
		hotCityInit();
		
		//开始定位
		initLocation();
		
		// The adapter exists before data arrives so location callbacks can update it, but it is
		// only attached to mCityList in onSuccess.
		mAdapter = new CityListAdapter(this);
		//显示正在加载
		
		this.showLoading();
		
		// The history list is handed to the task, and results come back through this activity's
		// DbListener methods onSuccess and onFail.
		mTask = new GetCityListTask(mHelper, this);
		mTask.execute(city_history);
		mTask.setListener(this);
	}
	
	private void initEvent() {

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityClassData cityClassData=city_result.get(position);
				onChooseCity(cityClassData.province,cityClassData.city,cityClassData.district,cityClassData.cityid,cityClassData.districtid);
			}
		});

		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		// The search field acts as a button: onClick opens CitySearchActivity for result instead
		// of filtering here.
		et_search.setOnClickListener(this);
	}
	
	/**
	 * Requests high-accuracy fixes with address data every 2000 ms; polling continues until
	 * onLocationChanged receives a non-empty city and stops the client.
	 */
	private void initLocation(){
		mLocationClient = new AMapLocationClient(this.getApplicationContext());
		//设置定位监听
		mLocationClient.setLocationListener(this);
		
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位参数
		//获取地址描述数据
		mLocationOption.setNeedAddress(true);
		//关闭单次定位，持续定位
		mLocationOption.setOnceLocation(false);
		//主动扫描wifi
		mLocationOption.setWifiActiveScan(true);
		//不允许模拟位置
		mLocationOption.setMockEnable(false);
		//定位间隔
		mLocationOption.setInterval(2000);
		
		mLocationClient.setLocationOption(mLocationOption);
		
		mLocationClient.startLocation();
	}
	
	/**
	 * Appends eleven fixed entries, all with the same third argument; calling it again would add
	 * duplicates, since the list is never cleared.
	 */
	public void hotCityInit(){
		CityData c1 = new CityData("25", "上海", "2");
		city_hot.add(c1);
		CityData c2 = new CityData("2", "北京", "2");
		city_hot.add(c2);
		CityData c3 = new CityData("76", "广州", "2");
		city_hot.add(c3);
		CityData c4 = new CityData("77", "深圳", "2");
		city_hot.add(c4);
		CityData c5 = new CityData("180", "武汉", "2");
		city_hot.add(c5);
		CityData c6 = new CityData("27", "天津", "2");
		city_hot.add(c6);
		CityData c7 = new CityData("311", "西安", "2");
		city_hot.add(c7);
		CityData c8 = new CityData("220", "南京", "2");
		city_hot.add(c8);
		CityData c9 = new CityData("383", "杭州", "2");
		city_hot.add(c9);
		CityData c10 = new CityData("322", "成都", "2");
		city_hot.add(c10);
		CityData c11 = new CityData("32", "重庆", "2");
		city_hot.add(c11);
	}
	
	/**
	 * Setting the listener routes the adapter's onChooseCity and onReLocation calls back to this
	 * activity.
	 */
	private void setAdapter(List<CityData> list, List<CityData> hotList,
			List<CityClassData> hisCity) {

		mAdapter.setData(list, hotList, hisCity);
		mAdapter.setListener(this);
		mCityList.setAdapter(mAdapter);
		
	}
	
	/**
	 * 初始化悬浮的首字母提示框
	 */
	private void initOverlay() {
		mReady = true;
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.layout_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		int width = DensityUtil.dip2px(this, 80);
		int height = DensityUtil.dip2px(this, 80);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}
	

	@Override
	protected void onStop() {
		super.onStop();

	}


	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			isScroll = false;
			// Letters with no entry in the adapter's index are ignored, so touching them neither
			// scrolls nor shows the overlay.
			if (mAdapter.getAlphaIndexer() != null
					&& mAdapter.getAlphaIndexer().get(s) != null) {
				int position = mAdapter.getAlphaIndexer().get(s);
				mCityList.setSelection(position);
				overlay.setText(s);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting restarts the one-second timer, so quick
				// letter changes keep the overlay visible.
				handler.removeCallbacks(overlayThread);
				// 延迟一秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1000);
			}
		}

	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	//定位相关
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		Log.e("info","city = "+location.getCity());
		// An empty city counts as a failure, but the client is not stopped, so it keeps trying
		// every 2000 ms.
		if(TextUtils.isEmpty(location.getCity())){
			locateProcess = this.FAILED;
			mAdapter.setLocateProcess(locateProcess);
			mAdapter.notifyDataSetChanged();
		}else{
			//定位成功
			mLocationClient.stopLocation();
			// Keeps all but the last character of the reported city name; a name of four
			// characters keeps its first three.
			currentCity = location.getCity().substring(0, location.getCity().length()-1);
			locateProcess = this.SUCCESS;
			mAdapter.setLocateProcess(locateProcess);
			mAdapter.setCurrentCity(currentCity);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The overlay was added to the window directly, so it must be removed here or it would
		// stay attached after the activity is gone.
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
	    windowManager.removeViewImmediate(overlay); 
		super.onDestroy();
		mLocationClient.onDestroy();
	}

	@Override
	public void onChooseCity(String province, String city, String district,String cityid,String districtid) {
		// The choice is written to history before returning, so it appears next time the picker
		// opens. The province argument is not passed on in the result.
		DBUtil.InsertCity(mHelper, city, cityid, district, districtid);
		Intent intent = new Intent();
		intent.putExtra("city", city);
		intent.putExtra("district", district);
		intent.putExtra("cityid", cityid);
		intent.putExtra("districtid", districtid);
		setResult(1112, intent);
		finish();
	}

	@Override
	public void onReLocation() {
		// A retry while a location is already running is ignored; otherwise the state is reset,
		// the old city cleared and polling restarted.
		if(locateProcess != LOCATEING){
			locateProcess = LOCATEING;
			mAdapter.setLocateProcess(locateProcess);
			mAdapter.notifyDataSetChanged();
			currentCity = "";
			mLocationClient.startLocation();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.sh:
			// Request code 1234 is the one onActivityResult checks.
			gotoActivityForResult(this, CitySearchActivity.class, 1234, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ArrayList<CityData> result) {
		// Pairs with showLoading in initData.
		hideLoading();
		allCity_lists = result;
		setAdapter(allCity_lists, city_hot, city_history);
	}

	@Override
	public void onFail() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1234 with result 12345, which CitySearchActivity sets together with a
		// CityClassData under "city", is handled; a plain back press gives another code and is
		// ignored.
		if(requestCode == 1234 && resultCode == 12345){
			CityClassData cityClassData=(CityClassData) data.getSerializableExtra("city");
			onChooseCity(cityClassData.province,cityClassData.city,cityClassData.district,cityClassData.cityid,cityClassData.districtid);
		}
	}
}
