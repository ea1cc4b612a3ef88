/*
 * Collects or edits one car's details for the signed-in user: the plate prefix, plate number, VIN,
 * engine number, mileage, purchase date, model and whether it is the default car. onCreate reads
 * the intent extras, builds the views and picks a plate prefix from the stored province and city.
 * It then fills the form, either from the first car the server returns (when jump_from is
 * "car_files") or from the entity passed in, and builds the dialogs last. The chosen model comes
 * back through onActivityResult, and a gallery photo is compressed and sent for OCR before its
 * result is handed to CaptureCarVinActivity. Pressing the done button posts the form to the add or
 * edit endpoint and mirrors it into a local entity.
 */
package com.bridevio.icar.activity.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.HttpBase.OnResult;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.CaptureCarVinActivity;
import com.bridevio.icar.activity.home.OCRScanCameraActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.CarCityData;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.CarShortPopWindow;
import com.bridevio.icar.popwindow.CarShortPopWindow.CarShortPopBack;
import com.bridevio.icar.popwindow.MyCarKeyBoard;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.NetUtil;
import com.bridevio.icar.util.OCRHttpHelper;
import com.bridevio.icar.util.OCRHttpHelper.OnLoadingListener;
import com.bridevio.icar.util.PhotoTools;
import com.bridevio.icar.util.StringUtil;
import com.bridevio.icar.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the single click listener for its own views and for the items of the OCR action
 * sheet. It also receives the plate-prefix choice from CarShortPopWindow through carShortPopBack.
 */
public class MyCarAddActivity extends BaseActivity implements
		OnClickListener, CarShortPopBack {
	/**
	 * Intent extra read into isAdd, which only chooses which success toast commit shows.
	 */
	public static final String IS_ADD_CAR = "add_car";
	/**
	 * Intent extra read by onNewIntent as the VIN, but only when the new intent's "from" extra is
	 * not 1.
	 */
	public static final String CARVIN = "carvin";
	/**
	 * Request code for the gallery picker; onActivityResult matches it without checking the result
	 * code.
	 */
	private final int IMPORT_CODE = 100;

	EditText edit_license;
	EditText edit_engine;
	LinearLayout rl_brand;
	private TextView tv_drive_time;
	EditText txt_vin;
	private ImageView iv_ocr;
	TextView tv_car_short;
	TextView tv_brand;
	Button btn_back;
	TextView tv_right;
	TextView tv_title;
	EditText et_mileage;
	/**
	 * Empty means a new car. updateUI sets it from the loaded entity, and commit then calls the
	 * edit endpoint instead of the add endpoint.
	 */
	String cars_id = "";
	// 记录城市号牌信息的List
	private List<CarCityData.Configs> carCityList;
	/**
	 * Plate prefix halves: initUI seeds them, updateUI or carShortPopBack may replace them, and
	 * commit sends them as cars_short and cars_letter.
	 */
	String provinceLeft = "";
	String provinceRight = "";
	String brand_id="";
	String line_id="";
	String model_id="";
	/**
	 * Must be non-empty before the done button will submit; it comes from the entity, the type 4
	 * extras or the model picker result.
	 */
	private String vehicle_id;
	// 是否点击从品牌型号处的回调
	private static final int FROMBRANDSELECT = 0x01;
	private Button bt_select;
	private boolean isSelect;
	CarShortPopWindow carShortPopWindow;
	private boolean is_from_pay;
	private DatePickerDialog datePickerDialog;
	/**
	 * Id passed to showDialog; onCreateDialog maps it to the date picker built in
	 * initDatePickerDialog.
	 */
	private static final int DATA_PICKER_ID = -1;
	private MyCarKeyBoard myCarKeyBoard;
	private String jump_from;
	/**
	 * Kept as a field so the OCR success callback can forward the same compressed image to the
	 * next screen.
	 */
	private byte[] bytes;
	private OCRHttpHelper ocrHttpHelper;
	private Dialog getOcrLoadingDialog;
	private Handler mHandler = new Handler();
	/**
	 * Only createCarData sets this, just before each submit; the callbacks of commit and
	 * setDefaultCar read it afterwards.
	 */
	private MyCar.Data.Entity entity;
	private Dialog ocrDialog;
    /**
     * Read from the "key_type" extra. A value of 4 prefills the form from extras and forces the
     * car to be saved as default.
     */
    private int type;

	/**
	 * init must run before initUI because changeButtonState reads isSelect. initData must follow
	 * initUI because updateUI writes into the views that initUI looks up.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_car_add);
		init();
		initUI();
		initData();
		initDialog();
	}

	/**
	 * Loads the car from the server for the "car_files" entry. Otherwise it fills the form from
	 * the passed entity and, if that entity has no vehicle_id, opens the model picker at once.
	 */
	private void initData() {
		if(!isEmpty(jump_from)&&"car_files".equals(jump_from)){
			getDefaultCar();
		}else{
			if(mEntity!=null){
				if(TextUtils.isEmpty(mEntity.vehicle_id)){
					gotoActivityForResult(MyCarAddActivity.this, CartBrandActivity.class, FROMBRANDSELECT, false);
				}
				updateUI();
			}
		}
	}

	/**
	 * Car being edited, taken from the "data" extra or replaced by the first car from
	 * getDefaultCar.
	 */
	MyCar.Data.Entity mEntity;
	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			is_from_pay = bundle.getBoolean("is_from_pay", false);
		}
		mEntity = (MyCar.Data.Entity) getIntent().getSerializableExtra("data");
		if (mEntity != null) {
			vehicle_id = mEntity.vehicle_id;
			// The default flag arrives as the string "1"; any other value, including null, leaves
			// the car non-default.
			if(TextUtils.equals("1", mEntity.isdefault)){
				isSelect = true;
			}else{
				isSelect = false;
			}
		}
		isAdd = getIntent().getBooleanExtra(IS_ADD_CAR, false);
		jump_from = getIntent().getStringExtra("jump_from");
        type = getIntent().getIntExtra("key_type",0);
	}

	private void initDialog() {
		initOcrDialog();
		initLoadingDialog();
		initDatePickerDialog();
	}

	/**
	 * Wires the views and derives the starting plate prefix, so that it must run after init.
	 */
	private void initUI() {
		findViewById(R.id.ll_vin);
		findViewById(R.id.ll_mileage);
		findViewById(R.id.ll_hide_from_pay);
		rl_brand = (LinearLayout) findViewById(R.id.rl_brand);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("编辑车辆");
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("完成");
		tv_right.setVisibility(View.VISIBLE);
		tv_car_short = (TextView) findViewById(R.id.tv_car_short);
		tv_car_short.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        edit_license = (EditText) findViewById(R.id.edit_license);
		// TYPE_NULL stops the system keyboard from opening, so the MyCarKeyBoard popup shown on
		// click is the only way to type the plate.
		edit_license.setInputType(InputType.TYPE_NULL);
		edit_license.setOnClickListener(this);
		myCarKeyBoard = new MyCarKeyBoard(this, edit_license);
		txt_vin = (EditText) findViewById(R.id.txt_vin);
		edit_engine = (EditText) findViewById(R.id.edit_engine);
		et_mileage = (EditText) findViewById(R.id.et_mileage);
		carShortPopWindow = new CarShortPopWindow(this, this);
		bt_select = (Button) findViewById(R.id.bt_select);
		bt_select.setOnClickListener(this);
		changeButtonState(isSelect);
		carCityList = carShortPopWindow.getCarCityList();
		iv_ocr = (ImageView) findViewById(R.id.iv_ocr);
		iv_ocr.setOnClickListener(this);
		rl_brand.setOnClickListener(this);
		findViewById(R.id.rl_buy_time).setOnClickListener(this);
		tv_drive_time = (TextView) findViewById(R.id.tv_drive_time);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		// Fallbacks used when the stored province or city does not match any entry in the list.
		provinceLeft = "粤";
		provinceRight = "A";
		String localProvinceName = PreferenceUtils.getString(this, "province_name");
		String localCityName = PreferenceUtils.getString(this, "city_name");
		// A province whose name equals the stored province_name sets the left half. Within it, a
		// city whose name matches takes the second character of a two-character car_head, so "粤B"
		// gives "B"; any other length gives "A". The outer loop does not break, so a later
		// matching province would win.
		for (int i = 0; i < carCityList.size(); i++) {
			CarCityData.Configs configs = carCityList.get(i);
			if (configs.province_name.equals(localProvinceName)) {
				provinceLeft = configs.province_short_name;
				List<CarCityData.Citys> citys = configs.citys;
				for (int j = 0; j < citys.size(); j++) {
					CarCityData.Citys city = citys.get(j);
					if (city.city_name.equals(localCityName)) {
						if(city.car_head.length() == 2){
							provinceRight = city.car_head.substring(1, 2);
							break;
						}else{
							provinceRight = "A";
							break;
						}
					}
				}
			}
		}
		// The space only separates the halves on screen; carShortPopBack uses the same format.
		tv_car_short.setText(provinceLeft + " " + provinceRight);

        // Prefills only non-empty extras. When a "data" entity is also passed, initData's updateUI
        // runs afterwards and overwrites these fields.
        if(type==4){
		    String mCarname = getIntent().getStringExtra("key_carname");
            String mDriven_distance = getIntent().getStringExtra("key_driven_distance");
            String mVin = getIntent().getStringExtra("key_vin");
            String vehicle_id_temp = getIntent().getStringExtra("vehicle_id");
            if(!TextUtils.isEmpty(mVin)) {
                txt_vin.setText(mVin);
            }
            if(!TextUtils.isEmpty(mDriven_distance)){
                et_mileage.setText(mDriven_distance);
            }
            if(!TextUtils.isEmpty(mCarname)){
                tv_brand.setText(mCarname);
            }
            if(!TextUtils.isEmpty(vehicle_id_temp)){
                vehicle_id = vehicle_id_temp;
            }
        }
	}

	/**
	 * Sends a GET to carslist with the token and uses the first car returned. An empty or missing
	 * list returns quietly and leaves the defaults from initUI on screen. The loading view is
	 * hidden in both callbacks.
	 */
	private void getDefaultCar() {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token",
				UserService.getToken(getApplicationContext()));
		HttpBase.doTaskGet(context, Constants.URL_EVI_CAR_API2_VAUE+"/mycar/carslist/", mHashMap, MyCar.class,
				new OnResult() {
					@Override
					public void onSuccess(Object o) {
						hideLoading();
						MyCar mMyCar = (MyCar) o;
						if (mMyCar.mData.mEntity == null || mMyCar.mData.mEntity.isEmpty()) {
							return;
						}
						mEntity = mMyCar.mData.mEntity.get(0);
						vehicle_id = mEntity.vehicle_id;
						updateUI();
					}
					@Override
					public void onFail(String msg) {
						hideLoading();
						ShowToast("网络异常");
					}
				});
	}

	//loading 弹框
	private void initLoadingDialog() {
		// Touching outside cannot cancel it; the OCR callbacks and error paths dismiss it.
		getOcrLoadingDialog = new Dialog(this, R.style.Dialog);
		getOcrLoadingDialog.setContentView(R.layout.dialog_getocrloading);
		getOcrLoadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Bottom action sheet offering the camera or the gallery. Its three items are dispatched by id
	 * in onClick.
	 */
	private void initOcrDialog() {
		ocrDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		View dialog_view = View.inflate(context, R.layout.dialog_frombottom, null);
		TextView tv_report = (TextView) dialog_view.findViewById(R.id.tv_report);
		tv_report.setText("拍照上传");
		TextView tv_thirdparty = (TextView) dialog_view.findViewById(R.id.tv_thirdparty);
		TextView tv_cancel = (TextView) dialog_view.findViewById(R.id.tv_cancel);
		tv_thirdparty.setText("从相册选择");
		tv_report.setOnClickListener(this);
		tv_thirdparty.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		// dialog布局
		ocrDialog.setContentView(dialog_view);
		// 获取Window的LayoutParams
		Window dialogWindow = ocrDialog.getWindow();
		// Pinned to the bottom, full width and wrapping its content height.
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * monthOfYear is zero-based, so March 5 arrives as 2 and 5 and is shown as year-3-5, with no
	 * zero padding.
	 */
	private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			tv_drive_time.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		}
	};

	/**
	 * The picker opens on today's date in GMT+8. Time.month is zero-based like the DatePicker's
	 * month, so it is passed unchanged.
	 */
	private void initDatePickerDialog() {
		Locale locale = getResources().getConfiguration().locale;
		Locale.setDefault(locale);
		Time time = new Time("GMT+8");
		time.setToNow();
		datePickerDialog = new DatePickerDialog(this,
				DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener,
				time.year, time.month, time.monthDay);
	}

	/**
	 * A "from" extra of 1 carries a model name for the brand field; any other intent is treated as
	 * carrying a VIN under CARVIN, which is ignored when empty.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getIntExtra("from", 0) == 1) {
			tv_brand.setText(intent.getStringExtra("bran_name"));
		} else {
			String carVin = intent.getStringExtra(CARVIN);
			if (!TextUtils.isEmpty(carVin)) {
				txt_vin.setText(carVin);
			}
		}
	}

	boolean isAdd;

	/**
	 * Copies mEntity into the fields and views. The plate prefix is replaced only when both halves
	 * are present. The fixed "not filled" placeholder in cars_num shows the hint instead of that
	 * text.
	 */
	private void updateUI(){
		cars_id = mEntity.cars_id;
		if(!TextUtils.isEmpty(mEntity.cars_short)&&!TextUtils.isEmpty(mEntity.cars_letter)){
			provinceLeft = mEntity.cars_short;
			provinceRight = mEntity.cars_letter;
			tv_car_short.setText(provinceLeft + " " + provinceRight);
		}
		if("车牌号未填写".equals(mEntity.cars_num)){
			edit_license.setHint(R.string.text_hint);
		}else{
			edit_license.setText(mEntity.cars_num);
		}
		txt_vin.setText(mEntity.cars_framenum);
		edit_engine.setText(mEntity.cars_enginenum);
		tv_brand.setText(mEntity.vehicle_name);
		txt_vin.setText(mEntity.cars_framenum);
		et_mileage.setText(mEntity.driven_distance);
		tv_drive_time.setText(mEntity.drive_time);
		if("1".equals(mEntity.isdefault)){
			isSelect = true;
		}else{
			isSelect = false;
		}
		changeButtonState(isSelect);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_right:
			MobclickAgent.onEvent(MyCarAddActivity.this,"add_car_finish");
			// A model must be chosen first. Validation of the plate happens inside commit.
			if (!TextUtils.isEmpty(vehicle_id)) {
				hideSoftKeyboard();
				commit();
			} else {
				ToastUtil.showToast(this, "请选择车型");
			}
			break;
		case R.id.tv_car_short:
			MobclickAgent.onEvent(MyCarAddActivity.this,"add_car_pop");
			carShortPopWindow.showAsDropDown(tv_car_short);
			break;
		case R.id.edit_license:
			myCarKeyBoard.showAtLocation(edit_license, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_ocr:
			ocrDialog.show();
			break;
		case R.id.rl_brand:
			gotoActivityForResult(MyCarAddActivity.this, CartBrandActivity.class,
					FROMBRANDSELECT, false);
			break;
		case R.id.rl_buy_time:
			showDialog(DATA_PICKER_ID);
			break;
		case R.id.bt_select:
			// Only the local flag and icon change here; the server sees it as is_default on
			// commit.
			isSelect = isSelect ? false : true;
			changeButtonState(isSelect);
			break;
		case R.id.tv_cancel:
			ocrDialog.dismiss();
			break;
		// Opens any image picker; the picked image returns under IMPORT_CODE.
		case R.id.tv_thirdparty:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, IMPORT_CODE);
			ocrDialog.dismiss();
			break;
		// The camera flow is told it was opened from here by "from" = 2.
		case R.id.tv_report:
			Bundle bundleTakePhoto = new Bundle();
			bundleTakePhoto.putInt("from", 2);
			gotoActivityWithData(MyCarAddActivity.this, OCRScanCameraActivity.class, bundleTakePhoto, false);
			ocrDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void changeButtonState(boolean isSelect) {
		bt_select.setBackgroundResource(isSelect ? R.drawable.icon_select
				: R.drawable.icon_no_select);
	}

	/**
	 * Reads the field entity, so createCarData must have run first. On success it stamps the id,
	 * stores the car as the user's default and notifies session observers.
	 */
	public void setDefaultCar(final String cars_id){
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token",
				UserService.getToken(getApplicationContext()));
		mHashMap.put("cars_id", cars_id);
		HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE+"/mycar/setdefault/", mHashMap,  new OnResult() {
			@Override
			public void onSuccess(Object o) {
				entity.cars_id = cars_id;
				UserService.setDefaultCar(entity);
				Sessions.getinstance().updateOrAddCarSuccess();
			}
			@Override
			public void onFail(String msg) {
				ToastUtil.showToast(msg);
			}
		});
	}

	/**
	 * A non-empty plate must be exactly 5 characters after trimming, so "12345" passes and "1234"
	 * is rejected. An empty plate is accepted unless is_from_pay is set.
	 */
	private void commit() {
        if (!(isEmpty(edit_license.getText().toString().trim()))&&edit_license.getText().toString().trim().length() > 0&&edit_license.getText().toString().trim().length()!=5) {
			ToastUtil.showToast("请正确填写车牌号");
		}else if(is_from_pay&& isEmpty(edit_license.getText().toString().trim())){
			ToastUtil.showToast("请填写车牌号");
		}else {
			// Disabled until one of the callbacks re-enables it, so a second tap cannot send a
			// second request.
			tv_right.setClickable(false);
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			mHashMap.put("token", UserService.getInstance().getLoginUser(context).mLoginEntity.token);
			if (!TextUtils.isEmpty(cars_id)) {
				mHashMap.put("cars_id", cars_id);
			}
			// Plate fields are sent only when the box has text, checked on the untrimmed text.
			if(!TextUtils.isEmpty(edit_license.getText().toString())){
				mHashMap.put("cars_short", provinceLeft);
				mHashMap.put("cars_letter", provinceRight);
				mHashMap.put("cars_num", edit_license.getText().toString().trim());
			}
			mHashMap.put("cars_framenum", txt_vin.getText().toString().trim());
			mHashMap.put("cars_enginenum", edit_engine.getText().toString().trim());
			mHashMap.put("drive_time", tv_drive_time.getText().toString().trim());
			mHashMap.put("is_default", (isSelect||type==4) ? "1" : "0");// 是否是默认汽车
			mHashMap.put("vehicle_id", vehicle_id);
			mHashMap.put("driven_distance", et_mileage.getText().toString().trim());
			// Built before the request so the callbacks see an entity that matches the values
			// sent.
			createCarData();
            String url;
            if (!TextUtils.isEmpty(cars_id))
				url = "/mycar/editor_carsinfo/";
			else
				url = "/mycar/add_cars/";

			HttpBase.doTaskPostToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE+url, mHashMap,  new OnResult() {
				@Override
				public void onSuccess(Object o) {
					MobclickAgent.onEvent(MyCarAddActivity.this, "add_car_success");
					try {
						// The new or edited id is read from data.cars_id. A JSON error only skips
						// the default-car and car_id updates; the toast, result and finish still
						// run.
						JSONObject jsonObj = new JSONObject(o.toString());
						JSONObject jsonObjData = jsonObj.getJSONObject("data");
						String cars_id = jsonObjData.getString("cars_id");
						// Both conditions must hold: the entity was built as default and the
						// toggle is on. A type 4 car with the toggle off is sent as default but
						// not stored locally.
						if (TextUtils.equals("1", entity.isdefault) && isSelect) {
							entity.cars_id = cars_id;
							UserService.setDefaultCar(entity);
						}
						// Saved only if no car_id is stored yet, so the first car saved keeps that
						// slot.
						String car_id = PreferenceUtils.getString(getApplicationContext(), "car_id");
						if(isEmpty(car_id)){
							PreferenceUtils.setString(getApplicationContext(), "car_id", cars_id);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Saved without spaces, for example "粤" + "B" + "12345".
					PreferenceUtils.setString(getApplicationContext(), "car_no", provinceLeft + provinceRight + edit_license.getText().toString().trim());
					if(!isAdd){
						ToastUtil.showToast("修改车辆完成");
					}else{
						ToastUtil.showToast("添加完成");
					}
					tv_right.setClickable(true);
					Intent intent = new Intent();
					intent.putExtra("vehicle_id", vehicle_id);
					// Returns result code 100 with the vehicle_id that was submitted.
					setResult(100, intent);
					Sessions.getinstance().updateOrAddCarSuccess();
					finish();
				}

				@Override
				public void onFail(String msg) {
					MobclickAgent.onEvent(MyCarAddActivity.this, "add_car_fail");
					tv_right.setClickable(true);
					ToastUtil.showToast(msg);
				}
			});
		}
	}

	/**
	 * A fresh entity holding the submitted values. When the brand text equals the fixed prompt
	 * string, vehicle_name is stored as empty.
	 */
	private void createCarData() {
		MyCar myCar = new MyCar();
		MyCar.Data data = myCar.new Data();
		entity = data.new Entity();
		entity.vehicle_id = vehicle_id;
		entity.isdefault = (isSelect||type==4) ? "1" : "0";
		entity.cars_short = provinceLeft;
		entity.cars_letter = provinceRight;
		entity.cars_num = edit_license.getText().toString().trim();
		entity.cars_framenum = txt_vin.getText().toString().trim();
		entity.cars_enginenum = edit_engine.getText().toString().trim();
		entity.drive_time = tv_drive_time.getText().toString().trim();
		entity.driven_distance = et_mileage.getText().toString().trim();
		entity.vehicle_name = "点击选择车型".equals(tv_brand.getText().toString().trim()) ? "" : tv_brand.getText().toString().trim();
	}

	/**
	 * Stores the prefix chosen in the popup and shows it with the same spacing as initUI.
	 */
	@Override
	public void carShortPopBack(String left, String right) {
		tv_car_short.setText(left + " " + right);
		provinceLeft = left;
		provinceRight = right;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 from the model picker. The label joins brand, line, year, engine, gearbox
		// and level with spaces: all present gives "B L Y E G C". A missing year adds no space,
		// but other missing parts leave double spaces.
		if (requestCode == FROMBRANDSELECT && resultCode ==2) {
			brand_id = data.getStringExtra("brand_id");
			line_id = data.getStringExtra("line_id");
			model_id = data.getStringExtra("model_id");
			vehicle_id = data.getStringExtra("vehicle_id");
			String mCarName = data.getStringExtra("brand_name");
            String year = data.getStringExtra("year");
            String engine_desc = data.getStringExtra("engine_desc");
            String gearbox_type = data.getStringExtra("gearbox_type");
            String cfg_level = data.getStringExtra("cfg_level");
            String line = data.getStringExtra("line");
            if (!TextUtils.isEmpty(year)) {
                year = year + " ";
            } else {
                year = "";
            }

            tv_brand.setText(orEmpty(mCarName)+" "+orEmpty(line)+" "+year+orEmpty(engine_desc)+" "+orEmpty(gearbox_type) + " " + orEmpty(cfg_level));
		}else if(requestCode == IMPORT_CODE){
			if(data == null)
				return;
			Uri uri = data.getData();
			if(uri == null){
				return;
			}
			try {
				// 压缩质量
				bytes = PhotoTools.compressimageForSize(
						StringUtil.getPathByUri4kitkat(context, uri),
						80);// OCR需要小于100K
				Log.d("bytes:  ", bytes.length + "");
				if (bytes.length <= 100 * 1024) {// 图片小于100K
					if (NetUtil.isNetworkConnectionActive(getApplication())) {
						getOcrLoadingDialog.show();
						// Created on first use and reused for later picks.
						if (ocrHttpHelper == null) {
							ocrHttpHelper = new OCRHttpHelper();
						}
						// mHandler is bound to the thread that created the activity, and the
						// helper takes it with the listener.
						ocrHttpHelper.queryCarNum(bytes, new OnLoadingListener() {
							@Override
							public void onSuccess(String data) {
								getOcrLoadingDialog.dismiss();
								Bundle bundle = new Bundle();
								bundle.putString("vin", data);
								bundle.putByteArray("imagedata", bytes);
								bundle.putInt("from", 2);
								gotoActivityWithData(MyCarAddActivity.this, CaptureCarVinActivity.class, bundle, false);
							}

							@Override
							public void onFail(String message) {
								getOcrLoadingDialog.dismiss();
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
							}
						}, mHandler);
					} else {// 没有网络
						getOcrLoadingDialog.dismiss();
						Toast.makeText(MyCarAddActivity.this, "没有网络连接，请确认网络", Toast.LENGTH_LONG).show();
					}
				} else {// 图片过大
					Toast.makeText(MyCarAddActivity.this, "图片过大。", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				getOcrLoadingDialog.dismiss();
				Toast.makeText(MyCarAddActivity.this, "图片读取失败", Toast.LENGTH_LONG).show();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Keeps missing intent extras from appearing as "null" in the model label.
	 */
	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Returns the one prebuilt date picker for DATA_PICKER_ID; every other id goes to the
	 * superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATA_PICKER_ID:
			return datePickerDialog;
		}
		return super.onCreateDialog(id);
	}
}
