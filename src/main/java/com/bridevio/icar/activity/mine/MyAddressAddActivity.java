/*
 * Collects a consignee name, mobile number, region and street address, checks them, and posts them
 * to the save_address endpoint, either as a new address or as an edit of one passed in. onCreate
 * runs initUI before initmData, because initmData writes into the view fields that initUI looks
 * up. The region comes back through selectDistinct from the picker dialog opened on rl_brand,
 * which also stores the region id used in the request. On success the entered values go out as a
 * local broadcast and the screen finishes; on failure the submit label is made clickable again.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.ProvinceCityDistrictDialog;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.StringUtil;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.SwitchView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/*
 * 地址添加，编辑
 *
 * */
public class MyAddressAddActivity extends BaseActivity implements ProvinceCityDistrictPopWindow.DistinctCallBack,View.OnClickListener {
	private Button btn_back;
	private TextView tv_title;
	private TextView tv_brand,tv_right;
	private EditText txt_name;
	private EditText txt_vin;//手机号码
	private EditText edit_engine;//地址
	private SwitchView switchView;
	@ViewInject(R.id.rl_brand)
	RelativeLayout rl_brand;
	@ViewInject(R.id.v_left)
	View v_left;
	@ViewInject(R.id.v_right)
	View v_right;

	private ProvinceCityDistrictDialog mDialog;
	/**
	 * Sent as district_id; starts empty and is set by the edit extras or by selectDistinct.
	 */
	String region_id="";
	/**
	 * Changed only by the switch's change listener; commit sends "1" when it is true and "0"
	 * otherwise.
	 */
	boolean isCheck=false;
	/**
	 * The three parts of the last picked region; only their joined text and the id leave this
	 * screen.
	 */
	String provinceLeft="";
	String provinceMiddle="";
	String provinceRight="";

	private int resultCode=0;
	/** 是地址 ID **/
	private String maddress_id="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_address_add);
		initUI();
		initmData();
	}

	/**
	 * 初始化编辑数据
	 * */
	private void initmData() {
		// getExtras returns null when the intent has no extras, so callers must pass at least the
		// type extra.
		Bundle bundle=getIntent().getExtras();
		String type=bundle.getString("type");
		if("edit".equals(type)) {
			String consignee = bundle.getString("consignee");
			String mobile = bundle.getString("mobile");
			String district = bundle.getString("district");
			String address = bundle.getString("address");
			String is_default = bundle.getString("is_default");
			maddress_id = bundle.getString("address_id");
			region_id = bundle.getString("district_id");
			txt_name.setText(consignee);
			txt_vin.setText(mobile);
			tv_brand.setText(district);
			// Gives the region label the same filled-in colour that selectDistinct sets after a
			// pick.
			tv_brand.setTextColor(getResources().getColor(R.color.black_dq));
			edit_engine.setText(address);
			// Only "1" turns the switch on; any other value leaves it off, as initUI set it.
			if("1".equals(is_default))
				switchView.setChecked(true);
		}
	}

	private void initUI() {
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_right = (TextView)findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_brand = (TextView)findViewById(R.id.tv_brand);
		txt_name = (EditText)findViewById(R.id.txt_name);
		switchView= (SwitchView) findViewById(R.id.img_choices);
		switchView.setChecked(false);
		switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(View view, boolean ischeck) {
				isCheck=ischeck;
			}
		});
		txt_vin = (EditText)findViewById(R.id.txt_vin);
		edit_engine = (EditText)findViewById(R.id.edit_engine);
		rl_brand = (RelativeLayout) findViewById(R.id.rl_brand);
		rl_brand.setOnClickListener(this);
		tv_title.setText("收货地址");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		// Fills the @ViewInject fields; rl_brand was already found above, so this is what sets
		// v_left and v_right.
		ViewUtils.inject(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_right:
				commit();
				break;
			case R.id.rl_brand:
				// A new dialog is built on each tap, with this activity as the DistinctCallBack,
				// so the pick arrives in selectDistinct.
				mDialog = new ProvinceCityDistrictDialog(MyAddressAddActivity.this, MyAddressAddActivity.this);
				mDialog.show();
				break;
		}
	}

	private void commit() {
		// Checks run in the order name, mobile, region, address and stop at the first failure with
		// one toast; nothing is sent unless all four pass.
		if(isEmpty(txt_name.getText().toString().trim())){
			ToastUtil.showToast("请正确填写收货人");
		}else if (!StringUtil.isMobileNO(txt_vin.getText().toString())) {
			ToastUtil.showToast("请正确填写手机号码");
		}else if(isEmpty(tv_brand.getText().toString().trim())){
			ToastUtil.showToast("请选择地区");
		}else if(isEmpty(edit_engine.getText().toString().trim())){
			ToastUtil.showToast("请正确填写地址");
		}else{
			// Blocks a second submit while the request runs; only onFail makes it clickable again,
			// because success finishes the screen.
			tv_right.setClickable(false);
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			mHashMap.put("token", PreferenceUtils.getString(this, "token"));
			mHashMap.put("consignee", txt_name.getText().toString().trim());
			mHashMap.put("mobile", txt_vin.getText().toString().trim());
			mHashMap.put("district", tv_brand.getText().toString().trim());
			mHashMap.put("district_id", region_id);
			mHashMap.put("address", edit_engine.getText().toString().trim());
			mHashMap.put("is_default",isCheck ? "1" : "0");
			if(maddress_id!=null){
				mHashMap.put("address_id", maddress_id);
			}
			HttpBase.doTaskPostToString(context,  Constants.URL_EVI_CAR_API2_VAUE + "/user/save_address", mHashMap,
					new HttpBase.OnResult() {
						@Override
						public void onSuccess(Object result) {
							ToastUtil.showToast("添加完成");
							// The broadcast carries the trimmed form values plus the region and
							// address ids, so a listener for this action can update its own list
							// without reloading.
							Intent it=new Intent();
							it.putExtra("consignee",txt_name.getText().toString().trim());
							it.putExtra("mobile",txt_vin.getText().toString().trim());
							it.putExtra("region_id",""+region_id);
							it.putExtra("address",edit_engine.getText().toString().trim());
							it.putExtra("address_id",maddress_id);
							it.setAction("com.bridevio.icar.address.action");
							LocalBroadcastManager.getInstance(MyAddressAddActivity.this).sendBroadcast(it);
							finish();

						}

						@Override
						public void onFail(String message) {
							tv_right.setClickable(true);
							ToastUtil.showToast(message);
						}
					});
		}
	}

	@Override
	public void selectDistinct(String left, String middle, String right,String id) {
		// Joins the parts with single spaces, e.g. left A, middle B, right C gives "A B C", the
		// text commit later sends as district.
		tv_brand.setText(left+" "+middle+" "+right);
		tv_brand.setTextColor(getResources().getColor(R.color.black_dq));
		provinceLeft=left;
		provinceMiddle=middle;
		provinceRight=right;
		region_id=id;
	}



}
