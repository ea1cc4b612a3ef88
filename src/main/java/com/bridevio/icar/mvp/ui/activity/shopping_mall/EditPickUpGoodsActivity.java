/*
 * Lets the user edit the pickup person's name and licence plate, then submits them through the
 * presenter. The car record comes from the launching intent, or from the stored user when the
 * intent has none or its car id is 0 or -1. That record seeds the plate number field and the
 * picker's default position. The plate prefix picker is built from the cached province and city
 * lists as soon as they exist, and again when loadData's request returns fresh lists. On a
 * successful save the returned user is stored, a local broadcast carries the new name, and the
 * screen closes.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import campusfriends.xgh.com.selector.OptionsPickerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.EditPickUpGoodsContact;
import com.bridevio.icar.mvp.presenter.presenter.EditPickUpGoodsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.data.bean.CarMarkAll;
import com.welbetix.public_library.mvp.data.bean.CarMarkCityModel;
import com.welbetix.public_library.mvp.data.bean.CarMarkProvinceModel;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.CarMarkUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 编辑提货人车辆信息
 */
public class EditPickUpGoodsActivity extends BaseActivity<EditPickUpGoodsContact.presenter>
		implements View.OnClickListener, EditPickUpGoodsContact.view {

	private TextView mTvBaseTitleContent;
	private TextView mTvEditPickUpGoodsCarMark;
	private ImageView mImgEditPickUpGoodsCarMark;
	private EditText mDetName;
	private LinearLayout mLlRegion;
	private EditText mEdtNumber;
	private TextView mTvPreservation;
	/**
	 * Car record being edited; after initView it is the intent's model or the stored user's car
	 * archives, and the getters below read from it.
	 */
	private ICarArchivesModel mICarArchivesModel;
	/**
	 * Chosen plate prefix parts; both are set together in initOptionPicker and in the picker
	 * callback, so a non-null city model implies a province model when the save string is built.
	 */
	private CarMarkProvinceModel mCarMarkProvinceModel;
	private CarMarkCityModel mCarMarkCityModel;
	/**
	 * Stays null until a province list is available, so a region click does nothing before then.
	 */
	private OptionsPickerView carMarkOptions;
	/**
	 * Picker default positions, derived from the car record's short and letter names.
	 */
	private int provinceIndex, cityIndex;

	public static void start(Context context,ICarArchivesModel model) {
		// The activity opens only when FastClick.isFastClick() returns true, which filters out
		// repeated taps.
		if (FastClick.isFastClick()) {
			Intent intent = new Intent(context, EditPickUpGoodsActivity.class);
			intent.putExtra("model", model);
			context.startActivity(intent);
		}
	}

	@Override
	public EditPickUpGoodsContact.presenter initPresenter() {
		return new EditPickUpGoodsPresenter(this);
	}

	@Override
	protected String getTitleText() {
		return "编辑车辆信息";
	}

	@Override
	protected void loadData() {
		// 加载车牌数据
		presenter.userCarinfoGetCarMarkList();
	}

	@Override
	protected void initView() {
		mICarArchivesModel = (ICarArchivesModel) getIntent().getSerializableExtra("model");
		// A missing record, or a car id of 0 or -1, falls back to the logged-in user's car
		// archives, so an empty intent edits the user's own car.
		if (mICarArchivesModel == null
				||  mICarArchivesModel.getCar_id()==-1
				||  mICarArchivesModel.getCar_id()==0) {
			mICarArchivesModel = UserServiceUtil.getUser().getCar_archives();
		}

		setTitleBackgroundColor(R.color.white);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setStatusBarLightMode(this, true);
		mDetName = findViewById(R.id.det_name);
		mLlRegion = findViewById(R.id.ll_region);
		mEdtNumber = findViewById(R.id.edt_number);
		mTvPreservation = findViewById(R.id.tv_preservation);
		mTvEditPickUpGoodsCarMark = findViewById(R.id.tv_edit_pick_up_goods_car_mark);
		mImgEditPickUpGoodsCarMark = findViewById(R.id.img_edit_pick_up_goods_car_mark);
		mTvPreservation.setOnClickListener(this);
		mLlRegion.setOnClickListener(this);
		setData();
		// Builds the picker now when lists are already cached; userCarinfoGetCarMarkListSuccess
		// builds it again once the request returns.
		if (Arith.hasList(CarMarkUtil.getProvinceCarMarkList())) {
			initOptionPicker();
		}
	}

	private void setData() {
		// The name comes from the user's car owner name, not from the car record, while the number
		// comes from the record.
		ViewSetTextUtils.setTextViewText(mDetName,
				UserServiceUtil.getUser().getCar_owner_name());
		ViewSetTextUtils.setEditText(mEdtNumber, getCars_num());
	}

	/**
	 * 保存数据
	 */
	private void preservationData() {
		// Checks run in the order name, prefix, number, and the first failure shows a toast and
		// stops the request.
		if (TextUtils.isEmpty(mDetName.getText().toString())) {
			T.showShort("请填写提货人名称");
			return;
		}
		if (mCarMarkCityModel == null) {
			T.showShort("请先选择车牌前缀");
			return;
		}
		if (TextUtils.isEmpty(mEdtNumber.getText().toString())) {
			T.showShort("请先输入车牌号");
			return;
		}

		// The plate is the province short name, the city letter and the typed number joined
		// without separators, e.g. "X", "Y" and "12345" give "XY12345"; the car id is sent as a
		// string.
		presenter.userCarUpdateUserCarNo(mCarMarkProvinceModel.getShort_name() + mCarMarkCityModel.getLetter_name() + mEdtNumber.getText().toString(),
				getCarId(), mDetName.getText().toString());
	}

	private void initOptionPicker() {
		// Empty names from the record go to CarMarkUtil's index lookups, whose results both
		// preselect the prefix here and set the picker's initial wheel positions.
		provinceIndex = CarMarkUtil.getDefaultMarkProvinceIndex(getShort_name());
		cityIndex = CarMarkUtil.getDefaultMarkCityIndex(getLetter_name());
		// The prefix models and label are prefilled only when the province list, the city list and
		// the chosen province's city sublist are all non-empty; otherwise saving demands a pick
		// first.
		if (Arith.hasList(CarMarkUtil.getProvinceCarMarkList())
				&& Arith.hasList(CarMarkUtil.getCityCarMarkList())
				&& Arith.hasList(CarMarkUtil.getCityCarMarkList().get(provinceIndex))) {
			mCarMarkProvinceModel = CarMarkUtil.getProvinceCarMarkList().get(provinceIndex);
			mCarMarkCityModel = CarMarkUtil.getCityCarMarkList().get(provinceIndex).get(cityIndex);
			ViewSetTextUtils.setTextViewText(mTvEditPickUpGoodsCarMark, mCarMarkProvinceModel.getShort_name(), mCarMarkCityModel.getLetter_name());
		}
		carMarkOptions =
				new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2, int options3, View v) {
						// options1 indexes provinces and options2 the cities of that province,
						// matching the two-level data handed to setPicker.
						mCarMarkProvinceModel = CarMarkUtil.getProvinceCarMarkList().get(options1);
						mCarMarkCityModel = CarMarkUtil.getCityCarMarkList().get(options1).get(options2);
						ViewSetTextUtils.setTextViewText(mTvEditPickUpGoodsCarMark,
								mCarMarkProvinceModel.getShort_name(), mCarMarkCityModel.getLetter_name());
					}
				})
						.setSubCalSize(15)
						.setSubmitColor(ContextCompat.getColor(mContext, R.color.red))//确定按钮颜色
						.setCancelColor(ContextCompat.getColor(mContext, R.color.text_black))//取消按钮颜色
						.setLineSpacingMultiplier(2.0f)//行间距
						.setDividerColor(ContextCompat.getColor(mContext, R.color.text_gray_05))//设置线条颜色
						.setTextColorCenter(ContextCompat.getColor(mContext, R.color.text_black))//设置选中项文字颜色
						.setContentTextSize(14)//设置文字大小
						.setSelectOptions(provinceIndex, cityIndex)//默认选中项
						.isDialog(true)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								L.i("弹窗关闭");
								// Restores the downward arrow however the dialog closes, undoing
								// the upward arrow set when it opened.
								mImgEditPickUpGoodsCarMark.setImageResource(R.mipmap.icon_triangle_boottom);
							}
						})
						.build();
		// The third level is null, so the picker shows only province and city wheels.
		carMarkOptions.setPicker(CarMarkUtil.getProvinceCarMarkList(), CarMarkUtil.getCityCarMarkList(), null);//二级选择器

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_preservation:
				preservationData();
				break;
			case R.id.ll_region:
				L.i("点击：" + carMarkOptions);
				// Null until a province list has loaded, so taps are ignored until then.
				if (carMarkOptions != null) {
					carMarkOptions.show();
					mImgEditPickUpGoodsCarMark.setImageResource(R.mipmap.icon_triangle_top);
				}
				break;

		}
	}

	private String getCarId() {
		// Returns "0" for a missing record or an id of 0 or -1, the same ids initView treats as
		// absent.
		if (mICarArchivesModel == null  || mICarArchivesModel.getCar_id()==0|| mICarArchivesModel.getCar_id()==-1) {
			return 0+"";
		}
		return mICarArchivesModel.getCar_id()+"";
	}

	private String getShort_name() {
		// These getters turn a missing record or an empty field into "", so callers never receive
		// null.
		if (mICarArchivesModel == null || TextUtils.isEmpty(mICarArchivesModel.getShort_name())) {
			return "";
		}

		return mICarArchivesModel.getShort_name();
	}

	private String getLetter_name() {
		if (mICarArchivesModel == null || TextUtils.isEmpty(mICarArchivesModel.getLetter_name())) {
			return "";
		}

		return mICarArchivesModel.getLetter_name();
	}

	private String getCars_num() {
		if (mICarArchivesModel == null || TextUtils.isEmpty(mICarArchivesModel.getCars_num())) {
			return "";
		}

		return mICarArchivesModel.getCars_num();
	}

	@Override
	public void unLogin() {
		LoginActivity.start(mContext);
	}

	@Override
	public void userCarinfoGetCarMarkListSuccess(CarMarkAll all) {
		// Caches the lists in CarMarkUtil before building, because initOptionPicker reads them
		// only from there; the new picker replaces any earlier one.
		CarMarkUtil.setCarMark(all);
		initOptionPicker();
	}

	@Override
	public void userCarUpdateUserCarNoSuccess(UserModel userModel) {
		// Stores the returned user first, then broadcasts the updated name on
		// "updata_confirm_order_car_no" so a listening screen can refresh before this one closes.
		UserServiceUtil.setUser(userModel);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("updata_confirm_order_car_no").putExtra("name",mDetName.getText().toString()));
		finish();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_edit_pick_up_goods;
	}

	@Override
	protected BroadcastReceiver initBroadcastReceiver() {
		// A null receiver and filter mean this screen listens for no broadcasts.
		return null;
	}

	@Override
	protected IntentFilter initIntentFilter() {
		return null;
	}
}
