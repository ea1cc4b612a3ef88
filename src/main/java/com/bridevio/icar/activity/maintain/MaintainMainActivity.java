/*
 * Runs the maintenance-lookup entry screen, where a user can start a search in several ways. They
 * can type a 17-character VIN plus mileage, tap a saved search from the local history, tap their
 * default car fetched from the server, or send a gallery photo to OCR. onCreate wires the views,
 * loads history from the local database, builds the two dialogs and registers with the Sessions
 * observable, and onDestroy unregisters. Session events re-fetch the default car or reload the
 * history. mEntity, set in requestData, is the car that the rl_car tap, confirm() and
 * onActivityResult read and post through saveInfo before opening MaintainResultActivity.
 */
package com.bridevio.icar.activity.maintain;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.CaptureCarVinActivity;
import com.bridevio.icar.activity.home.OCRScanCameraActivity;
import com.bridevio.icar.activity.mine.CartBrandActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;
import com.bridevio.icar.adapter.CarHistoryAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.business.helper.MaintainSearchHisHelper;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.dialog.UpdateCartBrandTipDialog;
import com.bridevio.icar.entry.MaintainSearchItem;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.VehicleData;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DatabaseHelper;
import com.bridevio.icar.util.NetUtil;
import com.bridevio.icar.util.OCRHttpHelper;
import com.bridevio.icar.util.PhotoTools;
import com.bridevio.icar.util.StringUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class MaintainMainActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Observer, TextViewDialog.Callback, DialogInterface.OnCancelListener {

	/**
	 * Sent as the REQUEST_TYPE extra when the vehicle chooser text is tapped.
	 */
	public static final int VALUE = 2;
	public static final String CARVIN = "carvin";
	public static final String REQUEST_TYPE = "request_type";
	private Button btn_back;
	private TextView tv_title;
	private TextView tv_vinhint;
	private EditText et_vin;
	private ImageView iv_ocr;
	private EditText et_mileage;
	private TextView tv_vehical_choose;
	private Button btn_search;
	private CarHistoryAdapter mAdatper;
	private RelativeLayout rl_my_car;
	private RelativeLayout rl_car;
	private TextView tv_car_no;
	private TextView tv_car_type;
	private TextView tv_history_hint;
	private MyListView lv_history;
	private DatabaseHelper mHelper;
	private ImageButton ib_del;
	private MyCar.Data.Entity mEntity;
	private static MessageDigest md5_digest =null;
	public static final String action = "driving.scan";
	private static String extension;
	private TextViewDialog dialog;
	private TextViewDialog uDialog;
	private Dialog ocrDialog;
	private Dialog getOcrLoadingDialog;
	private final int IMPORT_CODE = 1;//本地图库
	private final int TAKEPHOTO_CODE = 2;//相机拍照
	/**
	 * Static, so it is shared across instances of this activity; the OCR success callback reads it
	 * after the request returns to pass the image on.
	 */
	private static byte[] bytes;
	/**
	 * Created during construction, so it belongs to the main thread; it is handed to the OCR
	 * helper with each query.
	 */
	private Handler mHandler = new Handler();
	private OCRHttpHelper ocrHttpHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_main);
		initView();
		initData();
		initDialog();
		// Must be paired with deleteObserver in onDestroy, or the Sessions singleton keeps a
		// reference to a finished activity and keeps calling update on it.
		Sessions.getinstance().addObserver(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reads the same key as CARVIN; a missing or empty value leaves the VIN field as it is.
		String carVin = intent.getStringExtra("carvin");
		if (!TextUtils.isEmpty(carVin)) {
			et_vin.setText(carVin);
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_vinhint = (TextView) findViewById(R.id.tv_vinhint);
		et_vin = (EditText) findViewById(R.id.et_vin);
        iv_ocr = (ImageView)findViewById(R.id.iv_ocr);
		et_mileage = (EditText) findViewById(R.id.et_mileage);
		tv_vehical_choose = (TextView) findViewById(R.id.tv_vehical_choose);
		btn_search = (Button) findViewById(R.id.btn_search);
		rl_my_car = (RelativeLayout) findViewById(R.id.rl_my_car);
		rl_car = (RelativeLayout) findViewById(R.id.rl_car);
		tv_car_no = (TextView) findViewById(R.id.tv_car_no);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_history_hint = (TextView) findViewById(R.id.tv_history_hint);
		lv_history = (MyListView) findViewById(R.id.lv_history);
		ib_del = (ImageButton) findViewById(R.id.ib_del);

		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		rl_my_car.setOnClickListener(this);
		tv_vehical_choose.setOnClickListener(this);
		rl_car.setOnClickListener(this);
		ib_del.setOnClickListener(this);

		tv_title.setText("填写车架号");
		lv_history.setOnItemClickListener(this);
        iv_ocr.setOnClickListener(this);
	}



	private void initData() {
		mHelper = DatabaseHelper.getInstance(getApplicationContext());

		// History rows are read synchronously on the UI thread from the shared DatabaseHelper
		// instance.
		ArrayList<MaintainSearchItem> historyVin = MaintainSearchHisHelper.getHistoryVin(mHelper);

		mAdatper = new CarHistoryAdapter();
		mAdatper.setContext(this);
		mAdatper.setLayoutInflater(getLayoutInflater());
		mAdatper.update(historyVin);
		lv_history.setAdapter(mAdatper);

		// Logged-out users get no default-car row until a LOGIN_SUCCESS session event reaches
		// update() and calls requestData.
		if (UserService.isLogin(this))
			requestData();
	}



	private void initDialog () {
		initOcrDialog();
		initLoadingDialog();
	}

	private void initLoadingDialog() {
		// The loading dialog cannot be closed by touching outside it; it stays up until the OCR
		// request succeeds or fails.
		getOcrLoadingDialog = new Dialog(this, R.style.Dialog);
		getOcrLoadingDialog.setContentView(R.layout.dialog_getocrloading);
		getOcrLoadingDialog.setCanceledOnTouchOutside(false);
	}

	private void initOcrDialog() {
		// Builds a bottom sheet with three actions. tv_report opens the OCR camera screen,
		// tv_thirdparty picks an image from the gallery and tv_cancel closes the sheet. All three
		// send their clicks to this activity's onClick.
		ocrDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		//填充对话框的布局
		View Ocrview = View.inflate(context, R.layout.dialog_frombottom, null);
		//初始化控件
		TextView tv_report = (TextView) Ocrview.findViewById(R.id.tv_report);
		tv_report.setText("拍照上传");
		TextView tv_thirdparty = (TextView) Ocrview.findViewById(R.id.tv_thirdparty);
		TextView tv_cancel = (TextView) Ocrview.findViewById(R.id.tv_cancel);
		tv_thirdparty.setText("从相册选择");
		//将布局设置给Dialog
		tv_report.setOnClickListener(this);
		tv_thirdparty.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		ocrDialog.setContentView(Ocrview);
		//获取Dialog所在的窗体
		Window dialogWindow = ocrDialog.getWindow();
		//设置Dialog从窗体底部弹出
		dialogWindow.setGravity(Gravity.BOTTOM);
		//获得窗体的属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Full width and content height, so the sheet spans the bottom edge of the screen.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}


	/**
	 * Shows only the first entry whose isdefault is "1". If none matches, rl_car is hidden and
	 * mEntity keeps its old value. Failure is silent.
	 */
	private void requestData() {
		HashMap<String, String> mHashMap= new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		HttpBase.doTaskGet(context, Constants.URL_EVI_CAR_API2_VAUE + "/mycar/carslist/",
				mHashMap, MyCar.class, new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object data) {
						MyCar mMyCar = (MyCar) data;
						// Hidden before the loop so the row stays hidden when no entry is the
						// default.
						rl_car.setVisibility(View.GONE);
						for (MyCar.Data.Entity entity : mMyCar.mData.mEntity) {
							if (!"1".equals(entity.isdefault)) {
								continue;
							}
							// The plate is the plain concatenation of three fields, e.g. "X" + "Y"
							// + "12345" gives "XY12345"; saveInfo builds it the same way.
							tv_car_no.setText(entity.cars_short + entity.cars_letter + entity.cars_num);
							tv_car_type.setText(entity.vehicle_name);
							rl_car.setVisibility(View.VISIBLE);
							mEntity = entity;
							break;
						}
					}

					@Override
					public void onFail(String message) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The ids here cover both the activity's own views and the OCR sheet's text views, since
		// both register this activity as listener.
		switch (v.getId()) {
			case R.id.btn_back: {
				onBackPressed();
			}
			break;
			case R.id.iv_ocr: {
				ocrDialog.show();
			}
			break;
			case R.id.tv_vehical_choose: {
				Bundle bundle = new Bundle();
				bundle.putInt(REQUEST_TYPE, VALUE);
				gotoActivityWithData(this, CartBrandActivity.class, bundle, false);
			}
			break;
			case R.id.btn_search: {
				if (submit()) {
					Bundle bundle = new Bundle();
					// Both values are trimmed. Mileage may be empty, because submit() only checks
					// the VIN.
					bundle.putString("key_vin", et_vin.getText().toString().trim());
					bundle.putString("key_mileage", et_mileage.getText().toString().trim());
					gotoActivityWithData(this, MaintainVehicleResultActivity.class, bundle, false);
				}
			}
			break;
			case R.id.rl_my_car: {
				// A user who is not logged in is sent to LoginActivity instead of the car picker.
				if (UserService.isLogin(this))
					gotoActivity(this, MaintainCarPickActivity.class, false);
				else
					gotoActivity(this, LoginActivity.class, false);

			}
			break;
			case R.id.rl_car: {

				// When the car has neither a vehicle id nor a frame number, a car with a name gets
				// the update tip dialog (confirm path), and one without a name goes straight to
				// brand picking. Otherwise the car is posted by saveInfo and the result screen
				// opens at once, without waiting for the save.
				if (TextUtils.isEmpty(this.mEntity.vehicle_id)
						&& TextUtils.isEmpty(this.mEntity.cars_framenum)) { //没有车型与车架号

					if (!TextUtils.isEmpty(this.mEntity.vehicle_name)) {
						showUpdateCartBrandDialog();
					} else {
						gotoGetBrand(mEntity);
					}
				} else {
					saveInfo(this.mEntity);
					Bundle bundle = new Bundle();
					bundle.putSerializable("key_mycar", mEntity);
					gotoActivityWithData(this, MaintainResultActivity.class, bundle, false);
				}
			}
			break;
			case R.id.ib_del: {
				// Reloads from the database after clearing, so the adapter shows exactly what
				// remains in storage.
				MaintainSearchHisHelper.clearHis(mHelper);
				ArrayList<MaintainSearchItem> historyVin = MaintainSearchHisHelper.getHistoryVin(mHelper);
				mAdatper.update(historyVin);
				mAdatper.notifyDataSetChanged();
			}
			break;
            case R.id.tv_cancel:{
                ocrDialog.dismiss();
            }
            break;
            case R.id.tv_thirdparty:{
                Intent intent = new Intent();
                intent.setType("image/*");
                // The picked image comes back in onActivityResult under IMPORT_CODE.
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, IMPORT_CODE);
                ocrDialog.dismiss();
            }
            break;
            case R.id.tv_report:{
                Bundle bundleTakePhoto = new Bundle();
                // Passes "from" = 1, the same number the gallery path later sends to
                // CaptureCarVinActivity as IMPORT_CODE.
                bundleTakePhoto.putInt("from",1);
                gotoActivityWithData(this, OCRScanCameraActivity.class, bundleTakePhoto,false);
                ocrDialog.dismiss();
            }
            break;
		}
	}

	/**
	 * Opens brand picking without waiting for a result and asks it to save. need_set_default is
	 * true only when isdefault equals "1".
	 */
	private void gotoGetBrand(MyCar.Data.Entity item) {
		Bundle bd = new Bundle();
		bd.putSerializable("car_data", item);
		bd.putBoolean("need_save", true);
		bd.putBoolean("need_set_default", TextUtils.equals("1", item.isdefault));
        bd.putBoolean("need_goto_editext_car", false);
		bd.putBoolean("needGotoFileCar", false);
		gotoActivityWithData(this, CartBrandActivity.class, bd, false);
	}

	private void showUpdateCartBrandDialog() {
		// Created once and reused; this activity serves as its callback and its cancel listener.
		if (uDialog == null) {
			uDialog = UpdateCartBrandTipDialog.getUpdateTipDialog(this, this);
			uDialog.setOnCancelListener(this);
		}
		uDialog.show();
	}

	/**
	 * The callback is set again on every call, so confirm always uses the entity passed this time.
	 * Confirm opens MyCarAddActivity with request code 1, and its result is handled in
	 * onActivityResult.
	 */
	public void showDialog(final MyCar.Data.Entity mEntity) {
		if (dialog == null)
			dialog = new TextViewDialog(this);
		dialog.setTip("请先完善车辆信息，再查询保养方案", "取消", "去填写");
		dialog.setPositiveColor(R.color.red);
		dialog.setCallback(new TextViewDialog.Callback() {
			@Override
			public void confirm() {
					dialog.dismiss();
					Bundle bd = new Bundle();
					bd.putSerializable("data", mEntity);
					gotoActivityWithDataForResult(MaintainMainActivity.this, MyCarAddActivity.class, bd, 1, false);
			}

			@Override
			public void cancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Returns true only for a trimmed VIN of exactly 17 characters; a 16-character entry returns
	 * false. The empty case and the wrong-length case show the same toast, and the characters
	 * themselves are not checked.
	 */
	private boolean submit() {
		boolean flag = false;
		final String vin = et_vin.getText().toString().trim();

		if (TextUtils.isEmpty(vin)) {
			Toast.makeText(this, "请输入17位车架号", Toast.LENGTH_SHORT).show();
		} else if (vin.length() != 17) {
			Toast.makeText(this, "请输入17位车架号", Toast.LENGTH_SHORT).show();
		} else
			flag = true;
		return flag;
	}

	/**
	 * Posts the car's current fields with the login token. Success and failure are both ignored,
	 * so callers carry on regardless.
	 */
	private void saveInfo(MyCar.Data.Entity entity) {
		HashMap<String, String> mHashMap= new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("vehicle_id", entity.vehicle_id);
		mHashMap.put("vehicle_name", entity.vehicle_name);
		mHashMap.put("vin", entity.cars_framenum);
		mHashMap.put("license_plate_number", entity.cars_short + entity.cars_letter + entity.cars_num);
		mHashMap.put("driven_distance", entity.driven_distance);

		HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/mycar/save_info",
				mHashMap, new HttpBase
						.OnResult() {
					@Override
					public void onSuccess(Object data) {
					}

					@Override
					public void onFail(String message) {
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the base teardown.
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item's stored date is refreshed before navigating, on every tap.
		MaintainSearchItem item = (MaintainSearchItem) parent.getAdapter().getItem(position);
		MaintainSearchHisHelper.updateHisDate(mHelper, item.id);
		Bundle bun;
		// A saved search that has a vehicle id is passed on as separate string extras. Otherwise
		// its VIN-lookup fields are packed into a VehicleData object.
		if (!TextUtils.isEmpty(item.vehicleid)) {
			bun = new Bundle();
			bun.putString("key_carname", item.carname);
			bun.putString("vehicle_id", item.vehicleid);
			bun.putString("key_brand_id", item.brand_id);
			bun.putString("key_line_id", item.line_id);
			bun.putString("key_modle_id", item.model_id);
			// A null mileage becomes "", so the result screen always receives a non-null string.
			if (item.mileage == null)
				item.mileage = "";
			bun.putString("key_driven_distance", item.mileage);

		} else {
			VehicleData vehicleData = new VehicleData();
			vehicleData.id = item.vehicleid;
			vehicleData.model_id = item.model_id;
			vehicleData.modelName = item.model_name;
			vehicleData.brand_name = item.brand_name;
			vehicleData.vehicleCode = item.vehicleCode;
			vehicleData.vin = item.vin;
			vehicleData.yearPattern = item.vehicleyear;
			if (item.mileage == null)
				item.mileage = "";
			bun = new Bundle();
			bun.putSerializable("key_vin_car", vehicleData);
			bun.putSerializable("key_driven_distance", item.mileage);
		}
		gotoActivityWithData(this, MaintainResultActivity.class, bun, false);

	}

	@Override
	public void update(Observable observable, Object data) {
		// Actions are compared by ==. Login and car add/update both re-fetch the default car, and
		// ADD_MAINTAIN_SUCCESS reloads the history list.
		SessionInfo info = (SessionInfo) data;
		if (info.getAction() == Sessions.LOGIN_SUCCESS) {
			requestData();
		} else if (info.getAction() == Sessions.ADD_MAINTAIN_SUCCESS) {
			ArrayList<MaintainSearchItem> historyVin = MaintainSearchHisHelper.getHistoryVin(mHelper);
			mAdatper.update(historyVin);
			mAdatper.notifyDataSetChanged();
		} else if (info.getAction() == Sessions.ADD_OR_UPDATE_CAR) {
			requestData();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs a non-null Intent, so a result with no data is ignored.
        if(data!=null) {
			// Request code 1 is used by showDialog, confirm() and also IMPORT_CODE, so only the
			// result code tells them apart. A gallery pick returns RESULT_OK (-1), matches neither
			// 100 nor 2, and falls to the else branch.
			if (requestCode == 1 && resultCode == 100) {
				String vehicle_id = data.getStringExtra("vehicle_id");
				mEntity.vehicle_id = vehicle_id;
				saveInfo(mEntity);
				Bundle bundle = new Bundle();
				bundle.putSerializable("key_mycar", mEntity);
				gotoActivityWithData(this, MaintainResultActivity.class, bundle, false);
				requestData();
			} else if (requestCode == 1 && resultCode == 2) {
				Bundle bundle_v = data.getExtras();
				String vehicle_id = bundle_v.getString("vehicle_id"); //保养车型id
				if (!TextUtils.isEmpty(vehicle_id)) {
					mEntity.vehicle_id = vehicle_id;
					saveInfo(mEntity);
					Bundle bundle = new Bundle();
					bundle.putSerializable("key_mycar", mEntity);
					gotoActivityWithData(this, MaintainResultActivity.class, bundle, false);
					requestData();
				}
			} else {
				Uri uri = data.getData();
				if (resultCode == RESULT_OK) {
					switch (requestCode) {
						case IMPORT_CODE: {
							if (uri != null) {//相册选择图片
								try {
									// Any exception while resolving the path, compressing or
									// starting the request lands in the catch below, which shows a
									// read-failure toast.
									bytes = PhotoTools.compressimageForSize(StringUtil.getPathByUri4kitkat(context, uri), 80);
									Log.d("bytes:  ", bytes.length + "");
									// Only images up to 102,400 bytes are sent; for example, a
									// 150,000-byte result shows the too-large toast instead.
									if (bytes.length <= 100 * 1024) {
										// Connectivity is checked before the loading dialog is
										// shown; with no connection only a toast appears.
										if (NetUtil.isNetworkConnectionActive(getApplication())) {
											getOcrLoadingDialog.show();
											// Created on first use and then reused for later
											// queries.
											if (ocrHttpHelper == null) {
												ocrHttpHelper = new OCRHttpHelper();
											}
											ocrHttpHelper.queryCarNum(bytes, new OCRHttpHelper.OnLoadingListener() {
												@Override
												public void onSuccess(String data) {
													getOcrLoadingDialog.dismiss();
													Bundle bundle = new Bundle();
													// The recognized string goes to
													// CaptureCarVinActivity together with the compressed
													// bytes and the source code.
													bundle.putString("vin", data);
													bundle.putByteArray("imagedata", bytes);
													bundle.putInt("from",IMPORT_CODE);
													gotoActivityWithData(MaintainMainActivity.this, CaptureCarVinActivity.class, bundle, false);
												}

												@Override
												public void onFail(String message) {
													getOcrLoadingDialog.dismiss();
													Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
												}
											}, mHandler);
										} else {
											getOcrLoadingDialog.dismiss();
											Toast.makeText(MaintainMainActivity.this, "没有网络连接，请确认网络", Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(MaintainMainActivity.this, "图片过大。", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									getOcrLoadingDialog.dismiss();
									Toast.makeText(MaintainMainActivity.this, "图片读取失败", Toast.LENGTH_LONG).show();
								}
							}
						}
						break;
						default:
					}
				}
			}
        }
	}

	/**
	 * Callback of the update tip. It reopens brand picking for result code 1, keeping the car as
	 * default only if it already was.
	 */
	@Override
	public void confirm() {
		Bundle bd = new Bundle();
		// mEntity is the default car from the latest requestData; the picker's answer returns
		// through onActivityResult with request code 1.
		bd.putSerializable("car_data", mEntity);
		bd.putBoolean("need_save", true);
		bd.putBoolean("need_set_default", TextUtils.equals("1", mEntity.isdefault));
		gotoActivityWithDataForResult(this, CartBrandActivity.class, bd, 1, false);
	}

	@Override
	public void cancel() {
		// Both this callback and onCancel close the same tip dialog.
		uDialog.dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		uDialog.dismiss();
	}

}
