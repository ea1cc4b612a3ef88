/*
 * Shows the user's fuel card state. Depending on the server response and the "type" intent extra,
 * it switches between a no-data prompt, a pending-order panel, a card detail panel with its order
 * list, and a purchase panel. initData fetches the card info into mMyOilInfo, and onClick, the
 * order callbacks and the reapply link all read that field, so they need a fetch to have succeeded
 * first. Data is reloaded on a retry from the tips layout, on a local broadcast, on return from
 * login and after an order is confirmed. A session observer finishes the screen on a close-all
 * signal, and the station button opens a map of nearby stations.
 */
package com.bridevio.icar.activity.gas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.StoreMapActivity;
import com.bridevio.icar.adapter.MyGasCardAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.GasCardDialog;
import com.bridevio.icar.entry.MyOilInfo;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.OnRefreshListener;
import com.bridevio.icar.view.TipsLayout;
import com.bridevio.icar.view.banner.CBViewHolderCreator;
import com.bridevio.icar.view.banner.ConvenientBanner;
import com.bridevio.icar.view.banner.LocalImageHolderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as click listener, dialog callback, order-list adapter callback and session
 * observer, so one instance receives events from all four sources.
 */
public class GasActivity extends BaseActivity implements View.OnClickListener,GasCardDialog.GasCardCallBack,MyGasCardAdapter.GasAdapterCallback,Observer {
	
	private Button btn_buy,btn_refresh,btn_back,btn_right;
	private RelativeLayout rl_nodata;
	private LinearLayout ll_main,ll_not_complete,ll_gooddata;
	private TextView tv_up,tv_down,tv_title,tv_date,tv_main,tv_state,mtv_title,tv_num,tv_prize,tv_servicenote,tv_buyonce,tv_right;
	private ImageView img_logo,img_left,img_center,img_right;
	private MyGasCardAdapter mygascaAdapter;
	private ListView listview;
	private GasCardDialog gasCardDialog;
	/**
	 * Null until the first fetch succeeds, and replaced by each later successful fetch.
	 */
	private MyOilInfo mMyOilInfo;
	private TipsLayout mTipsLayout;
	/**
	 * Holds the "type" extra. The value "oil_card" selects the card-status layouts, and any other
	 * value, including null, selects the purchase layout.
	 */
	private String mType;
	private ConvenientBanner<Integer> mBanner;
	/**
	 * Cleared and refilled on each nearby-stations response before being handed to the map screen.
	 */
	private ArrayList<Store> nearStores = new ArrayList<Store>();
	private OnUpdateDataBroadcaseReceiver mReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_gas);
		initUI();
		initData();
		// Each broadcast with the oil card action on the app's local broadcast manager triggers a
		// full reload. It stays registered until onDestroy, so reloads also happen while the
		// screen is stopped.
		mReceiver = new OnUpdateDataBroadcaseReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.bridevio.icar.oilcard.action");
		LocalBroadcastManager.getInstance(GasActivity.this).registerReceiver(mReceiver, mFilter);
		// Paired with deleteObserver in onDestroy, so the shared Sessions instance does not keep
		// calling a destroyed activity.
		Sessions.getinstance().addObserver(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sessions.getinstance().deleteObserver(this);
		LocalBroadcastManager.getInstance(GasActivity.this).unregisterReceiver(mReceiver);
	}

	/**
	 * Binds views and wires clicks. It also reads mType and builds the dialog, so it must run
	 * before initData, whose callback reads mType.
	 */
	private void initUI() {
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("加油卡");
		btn_right = (Button)findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		tv_right = (TextView)findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		btn_refresh = (Button)findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);
		rl_nodata = (RelativeLayout)findViewById(R.id.rl_nodata);
		tv_up = (TextView)findViewById(R.id.tv_up);
		tv_down = (TextView)findViewById(R.id.tv_down);
		
		ll_not_complete = (LinearLayout)findViewById(R.id.ll_not_complete);//未完成。。。
		tv_date = (TextView)findViewById(R.id.tv_date);
		tv_main = (TextView)findViewById(R.id.tv_main);
		tv_state = (TextView)findViewById(R.id.tv_state);//更改为处理中。。。
		
		mtv_title = (TextView)findViewById(R.id.iv_title);
		tv_num = (TextView)findViewById(R.id.tv_num);
		tv_prize = (TextView)findViewById(R.id.tv_prize);
		img_logo = (ImageView)findViewById(R.id.img_logo);
		ll_gooddata = (LinearLayout)findViewById(R.id.ll_gooddata);//更改为正常的可用的加油卡布局。。。
		listview = (ListView)findViewById(R.id.listview); //更改为优惠订单列表。。。
		
		ll_main = (LinearLayout)findViewById(R.id.ll_main);
		img_left = (ImageView)findViewById(R.id.img_left);
		img_left.setOnClickListener(this);
		img_center = (ImageView)findViewById(R.id.img_center);
		img_center.setOnClickListener(this);
		img_right = (ImageView)findViewById(R.id.img_right);
		img_right.setOnClickListener(this);
		btn_buy = (Button)findViewById(R.id.btn_buy);
		btn_buy.setOnClickListener(this);
		tv_buyonce = (TextView)findViewById(R.id.tv_buyonce);
		tv_servicenote = (TextView)findViewById(R.id.tv_servicenote);
		tv_servicenote.setOnClickListener(this);
		
		mTipsLayout = (TipsLayout)findViewById(R.id.tipslayout);
		mTipsLayout.setOnRefreshListener(new OnRefreshListener(){
			@Override
			public void onRefresh(int btnId) {
				initData();
			}
		});
		
        // Two local drawables scroll every 3000 ms. onStop halts the turning and onRestart resumes
        // it, so it does not run while the screen is hidden.
        mBanner = (ConvenientBanner) findViewById(R.id.banner);
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.bg_card1);
		list.add(R.drawable.bg_card2);
        mBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, list);
        mBanner.setPageIndicator(new int[]{R.drawable.unread_prompt_white, R.drawable.unread_prompt});
        mBanner.startTurning(3000);
        
        gasCardDialog = new GasCardDialog(context,this);//弹框
        // A missing extra gives null, which every "oil_card".equals check treats as the purchase
        // case.
        mType = getIntent().getStringExtra("type");
        btn_buy.setText("购买加油卡");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(mBanner !=null){
			mBanner.stopTurning();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(mBanner !=null){
			mBanner.startTurning(3000);
		}
	}

	/**
	 * Shows the loading tips state, then sends a GET with the user's token. Success hides the tips
	 * and lays out the screen, and failure shows tips state 2 with its retry. Views are not reset
	 * first, so a reload only adds its visibility changes on top of the previous ones.
	 */
	private void initData() {
		mTipsLayout.show(1);
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		HttpBase.doTaskGet(context, Constants.URL_EVI_CAR_API2_VAUE+"/oil/my_oil_card", mHashMap, MyOilInfo.class, new HttpBase.OnResult(){

			@Override
			public void onSuccess(Object data) {
				mTipsLayout.hide();
				mMyOilInfo = (MyOilInfo)data;
				// The comparison ignores case, so any value other than "true", such as "FALSE" or
				// "", counts as not bought.
				if(!mMyOilInfo.mData.isBuy.toLowerCase().equals("true")){	
					if("oil_card".equals(mType)){
						rl_nodata.setVisibility(View.VISIBLE);
						tv_up.setText("您还未办理加油卡");
						btn_refresh.setText("去看看");
						btn_refresh.setVisibility(View.VISIBLE);
					}else{
						ll_main.setVisibility(View.VISIBLE);
						rl_nodata.setVisibility(View.GONE);
						btn_right.setBackgroundResource(R.drawable.ic_gas_logo);
						btn_right.setVisibility(View.VISIBLE);
					}
				}
				// The codes "0" and "2" both show the upload prompt. The codes "1", "3" and "4"
				// behave alike: for "oil_card" they show the pending panel, otherwise a purchase
				// panel with buying disabled. Any other code adds nothing. Example: type
				// "oil_card" with code "4" hides the no-data prompt and shows the create time and
				// amounts.
				if(mMyOilInfo.mData.auth_code.equals("0")){
//					提交过。。。资料未通过
					initUploadInfoFail();
				}else if(mMyOilInfo.mData.auth_code.equals("1")){
//	     			           没有提交注册的。。。显示未完成icon ，一车一年一次
					if("oil_card".equals(mType)){
						rl_nodata.setVisibility(View.GONE);
						initNotCompleteLayout();
					}else{
						intiOnlyBuyOnce();
					}
				}else if(mMyOilInfo.mData.auth_code.equals("2")){
//	    			      直接重新注册的。。。
					initUploadInfoFail();
				}else if(mMyOilInfo.mData.auth_code.equals("3")){
//			        	  提交过。。。资料未通过。。。
					if("oil_card".equals(mType)){
						rl_nodata.setVisibility(View.GONE);
						initNotCompleteLayout();
					}else{
						intiOnlyBuyOnce();
					}	
				}else if(mMyOilInfo.mData.auth_code.equals("4")){
					if("oil_card".equals(mType)){
						rl_nodata.setVisibility(View.GONE);
						initNotCompleteLayout();
					}else{
						intiOnlyBuyOnce();
					}
				}else if(mMyOilInfo.mData.auth_code.equals("5")){
//		        	  正常的
					if("oil_card".equals(mType)){
						rl_nodata.setVisibility(View.GONE);
						initCompleteData();
						tv_right.setText("挂失补办");
						tv_right.setVisibility(View.VISIBLE);
					}else{
						rl_nodata.setVisibility(View.GONE);
						ll_main.setVisibility(View.VISIBLE);
						btn_right.setBackgroundResource(R.drawable.ic_gas_logo);
						btn_right.setVisibility(View.VISIBLE);
						// The label is the stored "oil_discount_name" value followed by a fixed
						// suffix.
						btn_buy.setText(PreferenceUtils.getString(GasActivity.this, "oil_discount_name")+"充值");
						// Replacing the listener means later taps on this button open the recharge
						// screen instead of reaching the btn_buy case in onClick.
						btn_buy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle budle = new Bundle();
								budle.putString("oil_name", mMyOilInfo.mData.gas_name);
								budle.putString("oil_num", mMyOilInfo.mData.gas_num);
								gotoActivityWithData(GasActivity.this, GasRechargeActivity.class, budle, false);
							}
						});
						// These are the same four keys initCompleteData writes, so either branch
						// for code "5" leaves the card's name, logo, number and price stored.
						PreferenceUtils.setString(context,"oil_name",mMyOilInfo.mData.gas_name);
						PreferenceUtils.setString(context,"oil_logo",mMyOilInfo.mData.gas_logo);
						PreferenceUtils.setString(context,"oil_num",mMyOilInfo.mData.gas_num);
						PreferenceUtils.setString(context,"oil_price",mMyOilInfo.mData.price);
					}
				}
				// This runs after the code branches. Example: code "0" with two orders shows the
				// upload prompt and then hides it here.
				if(mMyOilInfo.mData.orderList.size()>0){
					rl_nodata.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(String data) {
				mTipsLayout.show(2);
			}
			
		});
	}
	
	/**
	 * Reuses the no-data panel. Its button's action then depends on auth_code in onClick.
	 */
	private void initUploadInfoFail() {
		rl_nodata.setVisibility(View.VISIBLE);
		tv_up.setText("您未提交个人资料或提交的个人资料有误");
		tv_down.setText("提交的个人资料可用于加油卡挂失补办，找回原卡余额");
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setText("提交个人资料");
	}

	/**
	 * Shows the purchase panel but disables buying and reveals the buy-once note.
	 */
	private void intiOnlyBuyOnce(){
		ll_main.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.ic_gas_logo);
		btn_right.setVisibility(View.VISIBLE);
		btn_buy.setText("购买加油卡");
		btn_buy.setEnabled(false);
		tv_buyonce.setVisibility(View.VISIBLE);
	}
	
	private void initCompleteData() {
		ll_gooddata.setVisibility(View.VISIBLE);//更改加油卡展示。。。
		mtv_title.setText(mMyOilInfo.mData.gas_name);
		// The card logo is loaded into img_logo with a default card icon as placeholder.
		BridevioImageLoader.getLoaer(this.getApplicationContext()).displayImage(mMyOilInfo.mData.gas_logo, img_logo, MyImageLoader.userIcon(R.drawable.ic_oilcard));
		tv_num.setText(mMyOilInfo.mData.gas_num);
		// Double.parseDouble throws for a non-numeric price, which ends onSuccess at this point.
		tv_prize.setText("¥"+FormatUtil.toFormatDouble(Double.parseDouble(mMyOilInfo.mData.price)));
		PreferenceUtils.setString(context,"oil_name",mMyOilInfo.mData.gas_name);
		PreferenceUtils.setString(context,"oil_logo",mMyOilInfo.mData.gas_logo);
		PreferenceUtils.setString(context,"oil_num",mMyOilInfo.mData.gas_num);
		PreferenceUtils.setString(context,"oil_price",mMyOilInfo.mData.price);
		// The adapter gets the response's order list. Its callbacks pass positions into that same
		// list.
		mygascaAdapter = new MyGasCardAdapter(this, mMyOilInfo.mData.orderList);//更改优惠订单展示。。。
		mygascaAdapter.setGasCardCallback(this);
		listview.setAdapter(mygascaAdapter);
	}

	private void initNotCompleteLayout() {
		ll_not_complete.setVisibility(View.VISIBLE);
		tv_date.setText(mMyOilInfo.mData.create_time);
		tv_state.setText("处理中");
		// The amounts are joined as raw strings. Example: amount "100" and paid "95" give "购卡￥100
		// , 支付￥95".
		tv_main.setText("购卡￥"+mMyOilInfo.mData.amount+" , 支付￥"+mMyOilInfo.mData.paid_amount);
	}

	@Override
	public void onClick(View v) {
		Bundle bd;
		switch (v.getId()) {
		case R.id.btn_back://back 返回按钮
			onBackPressed();
			break;
		// tv_right is only made visible for code "5" with type "oil_card". It passes that order's
		// id to the reapply screen.
		case R.id.tv_right:
			bd = new Bundle();
			bd.putString("order_id",mMyOilInfo.mData.order_id);
			gotoActivityWithData(this, GasReapplyActivity.class, bd, false);
			break;
		case R.id.btn_buy:
			// Without login, the login screen is started with request code 101, which
			// onActivityResult uses to reload.
			if(UserService.isLogin(GasActivity.this)){
				gotoActivity(GasActivity.this,GasBuyActivity.class,false);
			}else{
				gotoActivityForResult(GasActivity.this, LoginActivity.class, 101, false);
			}
			break;
		case R.id.btn_refresh:
			// This compares against "false", while initData compared against "true". A value such
			// as "" shows the no-data prompt there but falls through to the auth_code branch here.
			if(mMyOilInfo.mData.isBuy.toLowerCase().equals("false")){
				// Switches from the no-data prompt to the purchase panel without a new request.
				ll_main.setVisibility(View.VISIBLE);
				rl_nodata.setVisibility(View.GONE);
				btn_right.setBackgroundResource(R.drawable.ic_gas_logo);
				btn_right.setVisibility(View.VISIBLE);
			}else{
				// Code "0" opens the upload screen with type "upload", code "2" opens it without
				// extras, and other codes do nothing.
				if(mMyOilInfo.mData.auth_code.equals("0")){
//					提交过。。。资料未通过。。。
					bd = new Bundle();
					bd.putString("type", "upload");
					gotoActivityWithData(this, GasUploadInfoActivity.class, bd, false);
				}else if(mMyOilInfo.mData.auth_code.equals("2")){
//	    			      直接重新注册的。。。
					gotoActivity(this, GasUploadInfoActivity.class, false);
				}
			}
			break;
		case R.id.img_left:
			// All three images open the same dialog, with the index set before show so it applies
			// to this display.
			gasCardDialog.setId(0);
			gasCardDialog.show();
			break;
		case R.id.img_center:
			gasCardDialog.setId(1);
			gasCardDialog.show();
			break;
		case R.id.img_right:
			gasCardDialog.setId(2);
			gasCardDialog.show();
			break;
		case R.id.tv_servicenote://服务条款
			gotoActivity(GasActivity.this,GasServicenoteActivity.class,false);
			break;
		case R.id.btn_right:
			initGasStation();
			// Disabled while the request runs. Every response path in initGasStation re-enables
			// it, which prevents overlapping requests.
			btn_right.setClickable(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void gascallback() {
		gasCardDialog.dismiss();
	}

	@Override
	public void onShouhuo(int position) {
		// The position indexes the current mMyOilInfo list. The adapter is only rebuilt in
		// initCompleteData, so both must still hold the same list.
		confitmState(mMyOilInfo.mData.orderList.get(position).order_code,mMyOilInfo.mData.orderList.get(position).order_id);
	}

	@Override
	public void onConfirm(int position) {
		
	}

	@Override
	public void onDaozhang(int position) {
		// Handled exactly like onShouhuo: the order at that position is confirmed with the server.
		confitmState(mMyOilInfo.mData.orderList.get(position).order_code,mMyOilInfo.mData.orderList.get(position).order_id);
	}

	@Override
	public void onCheckWuliu(String express_code) {
		Bundle bd = new Bundle();
		// Concatenating with "" turns a null code into the string "null".
		bd.putString("express_code", ""+express_code);
		gotoActivityWithData(GasActivity.this, GasLogisticsActivity.class, bd, false);
	}
	
	/**
	 * A non-static inner class, so it holds the activity and can call initData directly.
	 */
	public class OnUpdateDataBroadcaseReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context ctx, Intent intent) {
			initData();
		}
	}
	
	/**
	 * Posts the token, order code and order id. Success reloads the card data so the list reflects
	 * the new order state, and failure leaves the screen unchanged.
	 */
	private void confitmState(String order_code,String order_id) {
		HashMap<String,String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("order_code", order_code);
		mHashMap.put("order_id", order_id);
		HttpBase.doTaskPostToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE+"/oil/order_confirm", mHashMap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object result) {
				initData();
			}
			@Override
			public void onFail(String data) {
				
			}
		});
	}
	
	private void initGasStation(){
		// Saved coordinates default to "", which is sent as is when no location has been stored.
		String lat = PreferenceUtils.getString(GasActivity.this, "amap_latitude", "");
		String lng = PreferenceUtils.getString(GasActivity.this, "amap_longitude", "");
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("lat", lat);
		mHashMap.put("lon", lng);
		// The search distance is sent as the fixed string "5000".
		mHashMap.put("distance", "5000");
		HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/oil/get_nearby_gasstations", mHashMap, new HttpBase.OnResult() {

			@Override
			public void onSuccess(Object result) {
				try {
					// Re-enabled before parsing so every path through onSuccess leaves the button
					// usable.
					btn_right.setClickable(true);
					JSONObject responseObject = new JSONObject((String) result);
					JSONObject data =responseObject.getJSONObject("data");
					JSONArray gas_list = data .getJSONArray("gas_list");
					nearStores.clear();
					for (int i = 0; i < gas_list.length(); i++) {
						Store mStore = new Store();
						// The store is added before its fields are filled. If a key is missing,
						// JSONException jumps to the catch with earlier entries in the list and no
						// navigation.
						nearStores.add(mStore);
						mStore.store_address = gas_list.getJSONObject(i).getString("address");
						mStore.store_id = gas_list.getJSONObject(i).getString("id");
						mStore.store_name = gas_list.getJSONObject(i).getString("name");
						mStore.latitude = gas_list.getJSONObject(i).getString("lat");
						mStore.longitude = gas_list.getJSONObject(i).getString("lon");
						mStore.distance = gas_list.getJSONObject(i).getString("distance");
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("DATA", nearStores);
					bundle.putInt("REQ", 5);
					// The map screen gets the list under "DATA" with REQ 5.
					gotoActivityWithData(GasActivity.this, StoreMapActivity.class, bundle, false);
				} catch (Exception e) {
					e.printStackTrace();
					btn_right.setClickable(true);
				}
			}

			@Override
			public void onFail(String data) {
				btn_right.setClickable(true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload happens for any result code, so cancelling login also refetches.
		if(requestCode == 101){
			initData();
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		SessionInfo sin = (SessionInfo)data;
		// Only the close-all action finishes the screen, and other session actions are ignored.
		if(sin.getAction() == Sessions.CloseAllGasActivity){
			finish();
		}
	}
}
