/*
 * Shows the signed-in user's cars in a swipe-to-delete list and lets the user choose a default
 * car, edit, delete or add one. The car list is fetched from the car API and cached on disk.
 * Intent extras read in init pick the mode: entered from payment, manager mode (GO_FOR_MANAGER),
 * or TYPE equal to VALUE, where the intent carries a model id, name, mileage and VIN to attach to
 * a car. onCreate runs init, initUI and initData in that order because initUI configures the
 * adapter from the flags init reads. Cached and network results both pass through parseData, which
 * also publishes the default car to UserService and the Sessions observable. The activity observes
 * Sessions and reloads or finishes when other screens report car changes.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.swipemenulistview.SwipeMenu;
import com.bridevio.common.swipemenulistview.SwipeMenuCreator;
import com.bridevio.common.swipemenulistview.SwipeMenuItem;
import com.bridevio.common.swipemenulistview.SwipeMenuListView;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MyCarAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class: MyCarActivity 我的车辆界面
 */
public class MyCarActivity extends BaseActivity implements View.OnClickListener,
		SwipeMenuListView.OnMenuItemClickListener,
		AdapterView.OnItemClickListener, MyCarAdapter.IDefaultCar, Observer {

	/**
	 * Adapter behind lv_car; parseData feeds it the entity list, and it calls back setDefault
	 * through the IDefaultCar interface registered in initUI.
	 */
	MyCarAdapter mMyCarAdapter;

	/**
	 * Title-bar "Manage" button, shown only outside manager mode; clicking it opens this same
	 * activity in manager mode.
	 */
	@ViewInject(R.id.tv_right)
	TextView tv_right;

	@ViewInject(R.id.ly_nodata)
	RelativeLayout ly_nodata;

	/**
	 * Injected from the same id as tv_right, but initUI reassigns it from R.id.tv_nodata, so after
	 * onCreate it holds the empty-list message view.
	 */
	@ViewInject(R.id.tv_right)
	TextView tv_nodata;
	
	/**
	 * Add-car bar; parseData makes it unclickable and grey when the server reports that no more
	 * cars may be added.
	 */
	@ViewInject(R.id.rl_add_car)
	RelativeLayout rl_add_car;
	
	@ViewInject(R.id.tv_add_car)
	TextView tv_add_car;

	/* 是否是从支付界面进入此界面 */
	private boolean is_from_pay;
	/**
	 * Loading spinner shown during requests; its animation starts in initUI and is stopped and
	 * released in onDestroy.
	 */
	private ImageView iv_loading;
	private AnimationDrawable animaDrawable;

	TextView tv_title;
	/**
	 * Key under which FileCacheManager stores the last MyCar response, read back on the next
	 * launch.
	 */
	private String cache_key = "my_car";
	/**
	 * Latest confirmation dialog; each showHintDialog call replaces it.
	 */
	private TextViewDialog dialog;

	SwipeMenuListView lv_car;
	/**
	 * Last parsed response; positions from the list view and the swipe menu index into
	 * mMyCar.mData.mEntity, so it must be set before those callbacks fire.
	 */
	MyCar mMyCar;
	Button btn_back, btn_refresh;
	/**
	 * When true, btn_refresh reloads the list. parseData sets it false when there are no cars, so
	 * the same button starts the add flow instead. A failed request sets it back to true.
	 */
	private boolean isRefresh = true;
	/* 是否有跳转到增加车辆界面 */
	private boolean needGotoEditextCar;
	/* 是否有跳转到车辆档案界面 */
	private boolean needGotoFileCar;

	/**
	 * 是否是经过车辆档案界面过来的(vehicle_id,车型id)
	 */
	private String vehicle_id;
	/**
	 * Intent extra keys: TYPE holds the mode number, FROM names the opening screen (compared with
	 * the two FROM_ values), and GO_FOR_MANAGER marks manager mode.
	 */
	public static final String TYPE = "key_type";
	public static final String FROM = "from";
	public static final String FROM_EXTRA_VALUE_MEAL = "from_extra_value_meal";
	public static final String FROM_FILE_CAR = "from_file_car";
	public static final String GO_FOR_MANAGER = "go_for_manager";
	/**
	 * Value of the FROM extra. gotoGetBrand uses it for need_set_default, and setDefault finishes
	 * after choosing when it equals FROM_EXTRA_VALUE_MEAL.
	 */
	private String whitch;
	/**
	 * 界面跳转
	 */
	private String who;
	/**
	 * 设置默认车辆的item
	 */
	private int selected_position;
	/**
	 * Mode number under TYPE in which the intent carries car data to attach to one of the user's
	 * cars.
	 */
	public static final int VALUE = 4;
	/**
	 * Stays 0 when the TYPE extra is absent.
	 */
	private int mType = 0;

	/* 从车辆档案中获取的 */
	private String mCarname;
	private String mDriven_distance;
	/* 从扫描车架号中获取的 */
	private String mVin;
	private String mLineId;
	private String mModelId;
	private String mBrandId;
	/**
	 * entity is the tapped car or the default car found by parseData. entity_temp is the car last
	 * handed to CartBrandActivity, kept so onActivityResult can fill its vehicle_id.
	 */
	private MyCar.Data.Entity entity,entity_temp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_car);
		ViewUtils.inject(this);
		// Registered here and removed in onDestroy, so Sessions broadcasts reach update() only
		// while the screen exists.
		Sessions.getinstance().addObserver(this);
		init();
		initUI();
		initData();
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {// 判断bundle是否为空做处理，否则可能会出现异常
			is_from_pay = bundle.getBoolean("is_from_pay", false);
			// Defaults to 0; passed to the adapter to mark the selected row.
			selected_position = bundle.getInt("selected_position", 0);
		}
		needGotoFileCar = getIntent().getBooleanExtra("needGotoFileCar", false);
		whitch = getIntent().getStringExtra(FROM);
		who = getIntent().getStringExtra(GO_FOR_MANAGER);
		mType = getIntent().getIntExtra(TYPE, 0);

		// The car data extras are read only in VALUE mode. Otherwise mCarname, vehicle_id and mVin
		// stay null, and the click paths test them with TextUtils.isEmpty.
		if (VALUE == mType) {
			Intent intent = getIntent();
			mCarname = intent.getStringExtra("key_carname");
			mDriven_distance = intent.getStringExtra("key_driven_distance");
			vehicle_id = intent.getStringExtra("vehicle_id");
			mVin = intent.getStringExtra("key_vin");
		}
	}

	@OnClick(value = { R.id.tv_right,R.id.rl_add_car })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:// 到管理车辆界面
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_from_pay", is_from_pay);
			bundle.putString(GO_FOR_MANAGER, GO_FOR_MANAGER);
			// Starts a second instance of this activity without finishing this one; the new
			// instance runs in manager mode because GO_FOR_MANAGER is set.
			gotoActivityWithData(this, MyCarActivity.class, bundle, false);
			break;
		case R.id.rl_add_car:
			// In VALUE mode with a model id, the bar saves a new default car with that model at
			// once and skips the brand picker. saveCar uses the add endpoint because the new
			// entity has no cars_id.
			if (!TextUtils.isEmpty(vehicle_id)&&VALUE == mType) {
				MyCar.Data.Entity car = (new MyCar()).new Data().new Entity();
				car.vehicle_id = vehicle_id;
				car.isdefault = "1";
				saveCar(car);
			} else {
				if (!is_from_pay) {
					MyCar.Data.Entity entity = (new MyCar()).new Data().new Entity();
					entity.cars_framenum = mVin;
					// In manager mode the brand screen is told to continue to the edit screen.
					needGotoEditextCar = TextUtils.equals(who, GO_FOR_MANAGER) ? true: false;
					// The intent's VIN, or null, pre-fills the new car; need_goto_maintain is true
					// only in VALUE mode.
					gotoGetBrand(entity, VALUE == mType ? true : false);
				} else {
					Bundle bundle1 = new Bundle();
					bundle1.putBoolean("is_from_pay", is_from_pay);
					// Request code 1 matches onActivityResult, which reloads on result 100 and
					// returns a chosen vehicle on result 2.
					gotoActivityWithDataForResult(this, MyCarAddActivity.class,
							bundle1, 1, false);
				}
			}
			break;
		}
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		tv_title.requestFocus();
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);

		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);

		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		// The layout must give iv_loading an AnimationDrawable, or this cast fails.
		animaDrawable = (AnimationDrawable) iv_loading.getDrawable();
		animaDrawable.start();

		if (!TextUtils.equals(who, GO_FOR_MANAGER)) {
			tv_title.setText("我的车辆");
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("管理");
		} else {
			tv_title.setText("管理车辆");
			tv_right.setVisibility(View.GONE);
		}

		lv_car = (SwipeMenuListView) findViewById(R.id.lv_car);
		mMyCarAdapter = new MyCarAdapter();
		mMyCarAdapter.isFromPay(is_from_pay);
		if (TextUtils.equals(who, GO_FOR_MANAGER))
			mMyCarAdapter.isGoForManager(true);
		mMyCarAdapter.setSelectedPosition(selected_position);
		mMyCarAdapter.setContext(this);
		mMyCarAdapter.setLayoutInflater(getLayoutInflater());
		mMyCarAdapter.setIDefaultCar(this);
		// Each row's swipe menu holds a single red "delete" item 90 dp wide, so onMenuItemClick
		// always receives index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(getResources()
						.getColor(R.color.red)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};

		lv_car.setAdapter(mMyCarAdapter);
		lv_car.setMenuCreator(creator);
		lv_car.setOnMenuItemClickListener(this);
		lv_car.setOnItemClickListener(this);
	}

	private void initData() {
		// The cache is read on a background thread while the request is sent, so either result may
		// reach parseData first.
		getCaCheData();
		requestData();
	}

	private void getCaCheData() {
		// The file read runs off the UI thread; parsing is posted back with runOnUiThread because
		// parseData touches views.
		new Thread() {
			@Override
			public void run() {

				final Object cache = FileCacheManager.getInstance()
						.getAsObject(cache_key);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (cache != null) {
							// isCache true keeps parseData from auto-saving a car when a cached
							// list is empty in VALUE mode.
							parseData(cache, true);
						} else {
							Log.d("tag", "mycar cache is null");
						}
					}
				});

			}
		}.start();
	}

	private void requestData() {
		// Shown for the request and hidden again in both callbacks.
		iv_loading.setVisibility(View.VISIBLE);
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		String extraPath;
		// Entered from payment, the request uses a different endpoint; both responses are parsed
		// as MyCar.
		if (is_from_pay)
			extraPath = "/mycar/car_number_carslist/";
		else
			extraPath = "/mycar/carslist/";

		HttpBase.doTaskGet(context, Constants.URL_EVI_CAR_API2_VAUE
						+ extraPath, mHashMap, MyCar.class,
				new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object result) {
						L.d(result);
						iv_loading.setVisibility(View.GONE);
						// The fresh response is cached before parsing, so the next launch shows it
						// at once.
						FileCacheManager.getInstance().put(cache_key,
								(MyCar) result);
						parseData(result, false);

					}

					@Override
					public void onFail(String message) {
						iv_loading.setVisibility(View.GONE);
						// Leaving isRefresh true makes the refresh button retry this request.
						isRefresh = true;
						btn_refresh.setVisibility(View.VISIBLE);
						btn_refresh.setText("刷新");
					}
				});
	}

	/**
	 * Expects a MyCar with non-null mData and mEntity. Empty list outside VALUE mode shows the
	 * empty screen. In VALUE mode with a fresh empty list, a VIN also shows the empty screen,
	 * while a model id alone is saved at once as a new car. The add bar then follows
	 * is_can_add_car, and the first default car is published.
	 */
	private void parseData(Object o, boolean isCache) {
		mMyCar = (MyCar) o;
		mMyCarAdapter.update(mMyCar.mData.mEntity);
		mMyCarAdapter.notifyDataSetChanged();
		// Resets to the list view first; the empty-list branches below hide it again.
		ly_nodata.setVisibility(View.GONE);
		lv_car.setVisibility(View.VISIBLE);
		if (mMyCar.mData.mEntity.size() == 0 && VALUE != mType) {
			setNoCarsUI();
			isRefresh = false;
		} else if (mMyCar.mData.mEntity.size() == 0 && VALUE == mType&&!isCache) {
			MyCar.Data.Entity car = (new MyCar()).new Data().new Entity();
			if (!TextUtils.isEmpty(mVin)) {
				car.cars_framenum = mVin;
				setNoCarsUI();
				isRefresh = false;
			} else {
				// With no VIN, the intent's model id becomes a new car; saveCar adds it and, on
				// success, finishes the activity.
				car.vehicle_id = vehicle_id;
				saveCar(car);
			}
		}
		
		// "0" means the add limit is reached: the bar becomes grey and unclickable with a message
		// that no more than 10 cars may be added. Any other value, null included, restores the red
		// clickable bar.
		if(TextUtils.equals("0", mMyCar.mData.is_can_add_car)){
			rl_add_car.setClickable(false);
			rl_add_car.setBackgroundColor(Color.parseColor("#999999"));
			tv_add_car.setText("添加车辆不能大于10台");
			tv_add_car.setTextColor(Color.parseColor("#E9E9E9"));
		}else{
			rl_add_car.setClickable(true);
			rl_add_car.setBackgroundColor(Color.parseColor("#FC2D2D"));
			tv_add_car.setText("+添加车辆");
			tv_add_car.setTextColor(Color.parseColor("#ffffff"));
		}

		// Only the first car whose isdefault is "1" is published. isdefault must be non-null on
		// every car checked before it, since equals is called on it.
		boolean flag = false;
		for (int i = 0; i < mMyCar.mData.mEntity.size(); i++) {
			if (mMyCar.mData.mEntity.get(i).isdefault.equals("1")) {
				entity = mMyCar.mData.mEntity.get(i);
				UserService.setDefaultCar(entity);
				Sessions.getinstance().SelectCustomCar(entity);
				flag = true;
				Sessions.getinstance().getCarSuccess();
				break;
			}
		}
		// With no default car, the stored "car_no" is cleared and getCarSuccess is still sent.
		if (!flag) {
			PreferenceUtils.setString(context, "car_no", "");
			Sessions.getinstance().getCarSuccess();
		}
	}

	/**
	 * The refresh button becomes "add vehicle". With isRefresh set false by the caller, it then
	 * opens the add flow.
	 */
	private void setNoCarsUI() {
		lv_car.setVisibility(View.GONE);
		ly_nodata.setVisibility(View.VISIBLE);
		tv_nodata.setText("您还未添加您的车辆");
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setText("添加车辆");
	}

	/**
	 * Opens the brand picker with the car under "car_data"; need_save is always true.
	 * need_set_default is true in VALUE mode, for a car already default, or when FROM is
	 * FROM_FILE_CAR or FROM_EXTRA_VALUE_MEAL. For example, a non-default car in mode 0 with no
	 * FROM extra gives false.
	 */
	private void gotoGetBrand(MyCar.Data.Entity car, boolean need) {
		this.entity_temp = car;
		Bundle bundle = new Bundle();
		bundle.putSerializable("car_data", car);
		bundle.putBoolean("need_save", true);
		bundle.putBoolean(
				"need_set_default",
				(VALUE == mType
						|| (TextUtils.equals("1", car.isdefault)) || TextUtils
							.equals(whitch, FROM_FILE_CAR)
						|| TextUtils.equals(whitch, FROM_EXTRA_VALUE_MEAL)) ? true
						: false);
		bundle.putBoolean("need_goto_editext_car", needGotoEditextCar);
		bundle.putBoolean("needGotoFileCar", needGotoFileCar);
		bundle.putBoolean("need_goto_maintain", need);

		gotoActivityWithData(this, CartBrandActivity.class, bundle, false);
	}

	/**
	 * The int cast drops any fraction of the pixel value.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_refresh: {
			// The refresh button mirrors the add bar. In VALUE mode with a model id it saves
			// directly. Otherwise isRefresh chooses between retrying a failed load and starting
			// the add flow.
			if (!TextUtils.isEmpty(vehicle_id)&&VALUE == mType) {
				MyCar.Data.Entity car = (new MyCar()).new Data().new Entity();
				car.vehicle_id = vehicle_id;
				car.isdefault = "1";
				saveCar(car);
			} else {
				if (isRefresh)
					requestData();// 网络有问题，刷新列表。
				else {
					if (is_from_pay) {
						Bundle bundle1 = new Bundle();
						bundle1.putBoolean("is_from_pay", is_from_pay);
						gotoActivityWithDataForResult(this,
								MyCarAddActivity.class, bundle1,
								1, false);
					} else {
						MyCar.Data.Entity entity = (new MyCar()).new Data().new Entity();
						entity.cars_framenum = mVin;
						needGotoEditextCar = TextUtils.equals(who,GO_FOR_MANAGER) ? true: false;
						gotoGetBrand(entity,
								VALUE == mType ? true : false);
					}
				}
			}
		}
			break;
		}
	}

	@Override
	public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
		Log.d("tag", "menu_click");
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("cars_id", mMyCar.mData.mEntity.get(position).cars_id);
		HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE
						+ "/mycar/deletecar", mHashMap,
				new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object result) {
						Sessions.getinstance().deleteCar(position);
						requestData();
					}

					@Override
					public void onFail(String message) {
						ToastUtil.showToast(message);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		entity = mMyCar.mData.mEntity.get(position);
		if (TextUtils.equals(who, GO_FOR_MANAGER)) {
			// The whole condition is true exactly when entity.vehicle_id is non-empty, since the
			// first clause already requires that.
			if (!TextUtils.isEmpty(entity.vehicle_id)
					&& (!TextUtils.isEmpty(entity.vehicle_id) || TextUtils
							.isEmpty(entity.vehicle_name))) {
				gotoEditexCart(entity);
			} else {
				needGotoEditextCar= true;
				gotoGetBrand(entity, false);
			}
		} else if (VALUE != mType) {
			if (!TextUtils.isEmpty(entity.vehicle_id)
					&& (!TextUtils.isEmpty(entity.vehicle_id) || TextUtils
							.isEmpty(entity.vehicle_name))) {
				setDefault(position);
			} else {
				needGotoEditextCar= false;
				gotoGetBrand(entity, false);
			}
		} else {
			
			if (TextUtils.isEmpty(entity.vehicle_id)
					&& TextUtils.isEmpty(this.vehicle_id)) {
				gotoGetBrand(entity, true);
			} else {
				String msg = null ;
				// The intent's VIN would replace the car's existing frame number, so the user
				// confirms first; this check runs before the model check.
				if( !TextUtils.isEmpty(mVin) && !TextUtils.isEmpty(entity.cars_framenum)){
					msg = "该车辆已有车架号，是否替换原来的车架号?";
					showHintDialog(msg, new TextViewDialog.Callback() {
						
						@Override
						public void confirm() {
							L.d("");
							MyCar.Data.Entity car = (MyCar.Data.Entity) entity.clone();
							L.d(car);
							L.d(entity);
							car.cars_framenum = mVin;
							saveCar(car);
						}
						@Override
						public void cancel() {
							L.d("");
						}
					});
				} else if( !TextUtils.isEmpty(vehicle_id)&&!TextUtils.isEmpty(entity.vehicle_id)){
					msg = "该车辆已有车型，是否替换原来的车型?";
					showHintDialog(msg, new TextViewDialog.Callback() {
						
						@Override
						public void confirm() {
							L.d("");
							MyCar.Data.Entity car = (MyCar.Data.Entity) entity.clone();
							L.d(car);
							L.d(entity);
							car.vehicle_id = vehicle_id;
							car.vehicle_name = mCarname;
							saveCar(car);
						}
						@Override
						public void cancel() {
							L.d("");
						}
					});
				} else {
					// Nothing would be overwritten, so whichever of VIN and model the intent
					// carries is filled in and saved without asking.
					MyCar.Data.Entity car = (MyCar.Data.Entity) entity.clone();
					if (!TextUtils.isEmpty(mVin))
						car.cars_framenum = mVin;
					if (!TextUtils.isEmpty(vehicle_id)) {
						car.vehicle_name = mCarname;
						car.vehicle_id = vehicle_id;
					}
					saveCar(car);
				}
			}
		}
		
		// 友盟
		MobclickAgent.onEvent(this, "my_car_view");
	}

	/**
	 * Opens the edit screen with the car under "data" and its isdefault value under
	 * "isSelectRecord", with request code 1.
	 */
	private void gotoEditexCart(MyCar.Data.Entity item) {
		Bundle bd = new Bundle();
		bd.putSerializable("data", item);
		bd.putString("isSelectRecord", item.isdefault);
		gotoActivityWithDataForResult(this, MyCarAddActivity.class, bd,
				1, false);
	}

	/**
	 * Posts every car field. A car with a cars_id goes to the edit endpoint, one without to the
	 * add endpoint. Success notifies Sessions and finishes the activity; failure only shows the
	 * message and keeps the screen open.
	 */
	private void saveCar(final MyCar.Data.Entity car) {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getInstance().getLoginUser(context).mLoginEntity.token);
		mHashMap.put("cars_id", car.cars_id);
		mHashMap.put("cars_short", car.cars_short);
		mHashMap.put("cars_letter", car.cars_letter);
		mHashMap.put("cars_num", car.cars_num);
		mHashMap.put("cars_framenum", car.cars_framenum);
		mHashMap.put("cars_enginenum", car.cars_enginenum);
		mHashMap.put("drive_time", car.drive_time);
		mHashMap.put("vehicle_id", car.vehicle_id);
		mHashMap.put("driven_distance", car.driven_distance);
		mHashMap.put("is_default", car.isdefault);
		
		String url = null;
		if (!TextUtils.isEmpty(car.cars_id))// 编辑车辆的url
			url = "/mycar/editor_carsinfo/";
		else
			url = "/mycar/add_cars/";// 添加车辆的url

		HttpBase.doTaskPostToString(getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + url, mHashMap, new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object result) {
						try {
							// data.cars_id is stored as the "car_id" preference only when none is
							// stored yet, and becomes the default car's id when isdefault is "1".
							// A response without it throws JSONException, skipping both updates
							// but still notifying and finishing.
							String cars_id = new JSONObject(result.toString()).getJSONObject("data").getString("cars_id");
							if (isEmpty(PreferenceUtils.getString(getApplicationContext(), "car_id"))) {
								PreferenceUtils.setString(getApplicationContext(), "car_id", cars_id);
							}
							if (TextUtils.equals("1", car.isdefault)){
								car.cars_id = cars_id;
								UserService.setDefaultCar(car);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Sessions.getinstance().updateOrAddCarSuccess();
						ToastUtil.showToast("修改车辆完成");
						finish();
					}

					@Override
					public void onFail(String message) {
						ToastUtil.showToast(message);
					}
				});
	}
	
	/**
	 * The buttons are Cancel and Confirm; the callbacks passed in save only on confirm.
	 */
	public void showHintDialog( String message , TextViewDialog.Callback callback) {
		this.dialog = new TextViewDialog(this);
		dialog.setTip(message, "取消", "确定");
		dialog.setPositiveColor(R.color.red);
		dialog.setCallback(callback);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 100 from the add or edit screen clears the list and reloads. Result 2 returns
		// entity_temp, with the picked vehicle_id, to this screen's caller as result 200. An empty
		// vehicle_id keeps the screen open.
		if (requestCode == 1
				&& resultCode == 100) {
			if ((mMyCar != null) && (mMyCar.mData != null)
					&& (mMyCar.mData.mEntity != null))
				mMyCar.mData.mEntity.clear();
			mMyCarAdapter.notifyDataSetChanged();
			requestData();
		}else if (requestCode == 1
				&& resultCode == 2) {
			// Result 2 needs a non-null data intent with extras. This local vehicle_id hides the
			// field of the same name.
			String vehicle_id = data.getExtras().getString("vehicle_id");
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(vehicle_id)) {
				entity_temp.vehicle_id = vehicle_id;
				intent.putExtra("data", entity_temp);
				setResult(200, intent);
				finish();
			}
		}
	}

	@Override
	public void setDefault(final int position) {
		if (is_from_pay) {
			Sessions.getinstance().selectCar(position);
			finish();
		} else if (TextUtils.equals(who, GO_FOR_MANAGER)) {
			gotoEditexCart(mMyCar.mData.mEntity.get(position));
		} else {
			// 友盟
			if (position == 0) {
				MobclickAgent.onEvent(this, "my_car1_select");
			} else if (position == 1) {
				MobclickAgent.onEvent(this, "my_car2_select");
			} else if (position == 2) {
				MobclickAgent.onEvent(this, "my_car3_select");
			} else if (position == 3) {
				MobclickAgent.onEvent(this, "my_car4_select");
			} else if (position == 4) {
				MobclickAgent.onEvent(this, "my_car5_select");
			}

			iv_loading.setVisibility(View.VISIBLE);
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			mHashMap.put("token", UserService.getToken(getApplicationContext()));
			mHashMap.put("cars_id", mMyCar.mData.mEntity.get(position).cars_id);
			HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE
							+ "/mycar/setdefault/", mHashMap, new HttpBase.OnResult() {

						@Override
						public void onSuccess(Object result) {
							// requestData is asynchronous, so the following lines still read the
							// old list and publish the tapped car as the default at once.
							for (int i = 0; i < mMyCar.mData.mEntity.size(); i++) {
								mMyCar.mData.mEntity.get(i).isdefault = "0";
							}
							requestData();
							UserService.setDefaultCar(mMyCar.mData.mEntity.get(position));
							Sessions.getinstance().SelectCustomCar(mMyCar.mData.mEntity.get(position));
							
							// When opened from the extra value meal screen, it returns right after
							// a default is chosen.
							if (FROM_EXTRA_VALUE_MEAL.equals(whitch)) {
								finish();
							}
						}

						@Override
						public void onFail(String message) {
							iv_loading.setVisibility(View.GONE);
							ToastUtil.showToast(message);
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		// The observer is removed so Sessions stops calling into this destroyed activity.
		Sessions.getinstance().deleteObserver(this);
		animaDrawable.stop();
		animaDrawable = null;
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		SessionInfo info = (SessionInfo) data;
		if (info.getAction() == Sessions.ADD_OR_UPDATE_CAR) {
			if ((mMyCar != null) && (mMyCar.mData != null)
					&& (mMyCar.mData.mEntity != null))
				mMyCar.mData.mEntity.clear();
			mMyCarAdapter.notifyDataSetChanged();
			requestData();
		} else if (info.getAction() == Sessions.DELETE_CAR) {
			if (!TextUtils.equals(who, GO_FOR_MANAGER))
				requestData();
		}else if(info.getAction() == Sessions.FINISH_MY_CAR_ACTIVITY){
			finish();
		}
	}

}
