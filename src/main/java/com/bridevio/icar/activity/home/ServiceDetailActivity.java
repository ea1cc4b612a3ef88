/*
 * Shows one service's detail page: its price, sale status, store, distance, rating, first review,
 * review summary and an optional special-price bargain that is unlocked by sharing. The service id
 * comes from an intent extra, a deep-link query parameter or saved state, and requestData fetches
 * the full detail, which updateUI renders and getEvalute follows with review counts. service_info
 * and mStroe are shared by the click handlers, the navigation path (getLocation, then navigation,
 * then the AMapNavi route callbacks) and the share path (popup or broadcast, then requestShare,
 * then a local state change and UI refresh). Session events for login and bargain dismissal
 * trigger a re-fetch, and onDestroy releases the navigator, speech, location, receiver and
 * observer that the other methods set up.
 */
package com.bridevio.icar.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.EvaluateAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.Evaluate;
import com.bridevio.icar.entry.ScoreData;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.util.TTSController;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.BarginView;
import com.bridevio.icar.view.EvaluateView;
import com.bridevio.icar.view.NewEvaluateView;
import com.bridevio.icar.view.TipsLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailActivity extends MyBaseActivity implements
		View.OnClickListener, AMapNaviListener, SharePopuWindow.ShareListener, Observer,
		EvaluateView.EvaluateCallBack {
	/**
	 * Used both as the intent extra key and as the saved-state key, so onCreate can read the id
	 * the same way from either source.
	 */
	public static final String SERVICE_ID="service_id";
	private TextView tv_title, tv_svc_name, tv_svc_org_price, tv_buy,
			tv_store_name, tv_store_address, tv_svc_decription, tv_distance,
			tv_svc_price, tv_pay_price,tv_sale_num;
	private ImageView iv_svc_icon, iv_svc_bonus, iv_svc_store,iv_best,iv_store_open;
	private ImageView iv_svc_platform;
	private MyListView lv_commit;
	private LinearLayout ll_address,lla_store_name;
	private ViewGroup ll_evaluate;
	private TipsLayout mTipsLayout;
	private View ll_dec;
	private Button  btn_back;
	private List<String> lists = new ArrayList<String>();
	private RatingBar rb_score;
	private ImageButton shareBtn;
	private SharePopuWindow sharePopuWindow;

	private EvaluateAdapter adapter;
	public  ArrayList<Evaluate> evaluate;
	private MapService mapService;
	private NaviLatLng mNaviStart;
	/**
	 * Store parsed separately with Gson from the "service.store" JSON; null until requestData
	 * succeeds, and navigation and the review list check it before use.
	 */
	private Store mStroe;
	/**
	 * Set once a route is requested, so onDestroy tears down the AMapNavi instance only when this
	 * screen actually used it.
	 */
	private boolean isNav;
	/**
	 * Full detail model; it may arrive in the intent, be restored from saved state or be rebuilt
	 * on each successful requestData, and changeServiceData edits it locally after a share.
	 */
	private ServiceInfo service_info;
	private ShareSuccessReceiver mShareSuccessReceiver;
	private BarginView bv_bargin;
	private NewEvaluateView ev_evalute;
	private String service_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_detail);
		// A caller may pass a ready ServiceInfo so the page can render before the network answer
		// arrives.
		service_info=(ServiceInfo)getIntent().getSerializableExtra("DATA");
		service_id=getIntent().getStringExtra(SERVICE_ID);
		// With no explicit id, a deep link such as ...?serviceId=42 supplies the id "42" from its
		// query string.
		if (TextUtils.isEmpty(service_id)){
			Uri uridata = getIntent().getData();
			if (uridata!=null){
				service_id = uridata.getQueryParameter("serviceId");
			}
		}
   		// Saved state wins over the intent, so a recreated activity shows the service it last had
   		// even if the launch intent differed.
   		if(savedInstanceState!=null){
			service_info=(ServiceInfo) savedInstanceState.getSerializable("DATA");
			service_id=savedInstanceState.getString(SERVICE_ID);
		}
		// Views must be bound before initLogic, because initLogic attaches the adapter to
		// lv_commit and may call updateUI.
		initUIWidget();
		initLogic();

	}

	protected void initUIWidget() {
		bv_bargin=(BarginView)findViewById(R.id.bv_bargin);
		btn_back= (Button) findViewById(R.id.btn_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("服务详情");
		tv_title.setFocusable(true);
		tv_title.requestFocus();
		tv_buy=(TextView) findViewById(R.id.tv_buy);
		tv_store_name=(TextView)findViewById(R.id.tv_store_name);
		tv_sale_num=(TextView)findViewById(R.id.tv_sale_num);
		tv_svc_name=(TextView)findViewById(R.id.tv_svc_name);
		tv_store_address=(TextView)findViewById(R.id.tv_store_address);
		tv_svc_decription=(TextView)findViewById(R.id.tv_svc_decription);
		tv_distance=(TextView)findViewById(R.id.tv_distance);
		tv_svc_org_price=(TextView)findViewById(R.id.tv_svc_org_price);
		tv_svc_price=(TextView)findViewById(R.id.tv_svc_price);
		tv_pay_price=(TextView)findViewById(R.id.tv_pay_price);
		iv_svc_platform = (ImageView) findViewById(R.id.iv_svc_platform);
		iv_svc_store = (ImageView) findViewById(R.id.iv_svc_store);
		iv_svc_bonus = (ImageView) findViewById(R.id.iv_svc_bonus);
		lv_commit=(MyListView) findViewById(R.id.lv_commit);
		ll_dec=findViewById(R.id.ll_dec);
		iv_svc_icon=(ImageView) findViewById(R.id.iv_svc_icon);
		lla_store_name=(LinearLayout) findViewById(R.id.lla_store_name);
		iv_store_open = (ImageView) findViewById(R.id.iv_store_open);
		rb_score = (RatingBar) findViewById(R.id.rb_score);
		iv_best=(ImageView) findViewById(R.id.iv_best);// 推荐图标
		ll_address = (LinearLayout) findViewById(R.id.ll_address);// 门店地址,带定位图标
		ll_address.setOnClickListener(this);
		findViewById(R.id.iv_navigation).setOnClickListener(this);
		mTipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		shareBtn = (ImageButton) findViewById(R.id.btn_right_more);
		shareBtn.setBackgroundResource( R.drawable.icon_active_share);
		shareBtn.setVisibility( View.VISIBLE );
		ev_evalute = (NewEvaluateView)findViewById(R.id. ev_evalute);
		ev_evalute.setEvaluteVisibility(View.VISIBLE);
		shareBtn.setOnClickListener(this);
		tv_title.setFocusableInTouchMode(true);
		btn_back.setOnClickListener(this);
		lla_store_name.setOnClickListener(this);
		ev_evalute.setEvaluateCallBack(this);
	}

	protected void initLogic() {
		// Registered here and removed in onDestroy; the update callback reloads the page on login
		// or bargain-dismiss events.
		Sessions.getinstance().addObserver(this);
		evaluate=new ArrayList<Evaluate>();
		adapter = new EvaluateAdapter(this, evaluate);
		lv_commit.setAdapter(adapter);
		// When only the ServiceInfo was passed, its id is taken for the request and the passed
		// data is drawn at once; requestData then still refreshes it.
		if (isEmpty(service_id)&&service_info!=null){
			service_id=service_info.service.svc_id;
			updateUI();
		}

		requestData();
		mShareSuccessReceiver = new ShareSuccessReceiver();
		// The receiver handles share completions announced by local broadcast and unregisters
		// itself after its first broadcast.
		LocalBroadcastUtil.registeBroadcast(mShareSuccessReceiver, "com.bridevio.icar.bargin.action", this);
	}

	private void updateUI() {
		// svc_status picks the buy button state: "0" is the only case that attaches the click
		// listener, so "1", "2", "3" and unknown values leave the button inert.
		if("1".equals(service_info.service.svc_status)){
			tv_buy.setText("门店打烊");
			tv_buy.setBackgroundColor(getResources().getColor(R.color.ui_viewbg_grap3));
			tv_buy.setTextColor(getResources().getColor(R.color.black));

		}else if("0".equals(service_info.service.svc_status)){
			tv_buy.setText("立即支付");
			tv_buy.setBackgroundColor(getResources().getColor(R.color.red));
			tv_buy.setTextColor(getResources().getColor(R.color.white));
			tv_buy.setOnClickListener(this);
		}else if("2".equals(service_info.service.svc_status)||"3".equals(service_info.service.svc_status)){//下架
			tv_buy.setText("已下架");
			tv_buy.setBackgroundColor(getResources().getColor(R.color.ui_viewbg_grap3));
			tv_buy.setTextColor(getResources().getColor(R.color.black));
		}else{
			// Any other status replaces the page with a tips message and hides sharing.
			mTipsLayout.show(5, "\u670d\u52a1\u88ab\u5c0f\u72ee\u5b50\u5403\u6389\u4e86,\u627e\u4e0d\u5230\u4e86");
			shareBtn.setVisibility(View.GONE);
		}
		if("1".equals(service_info.service.svc_store_used)){
			iv_svc_store.setVisibility(View.VISIBLE);
		}else{
			iv_svc_store.setVisibility(View.GONE);
		}
		if("1".equals(service_info.service.svc_platform_used)){
			iv_svc_platform.setVisibility(View.VISIBLE);
		}else{
			iv_svc_platform.setVisibility(View.GONE);
		}
		if("1".equals(service_info.service.svc_bonus_used)){
			iv_svc_bonus.setVisibility(View.VISIBLE);
		}else{
			iv_svc_bonus.setVisibility(View.GONE);
		}
		// With a special price, is_user_shared decides whether the bargain view still offers the
		// share button ("0") or shows the unlocked state ("1").
		if(service_info.service.is_special_price == 1&&"0".equals(service_info.service.is_user_shared)){
			bv_bargin.setVisibility(View.VISIBLE);
			bv_bargin.setBarginTitle(service_info.service.special_price,false,service_info.service.special_price_left_amount);
			bv_bargin.showShare();
		}
		else if(service_info.service.is_special_price == 1&&"1".equals(service_info.service.is_user_shared)){
			bv_bargin.setVisibility(View.VISIBLE);
			bv_bargin.setBarginTitle(service_info.service.special_price,true,service_info.service.special_price_left_amount);
			bv_bargin.hideShare();
		}
		if(service_info.service.is_best_service==1){//是否是推荐服务 0不是 1是
			iv_best.setVisibility(View.VISIBLE);
		}else{
			iv_best.setVisibility(View.GONE);
		}
		//已售多少件小于10时不显示，10～10000出具体值，大于10000显示>10000
		if(Integer.valueOf(service_info.service.sales_amount)<10){
			tv_sale_num.setVisibility(View.GONE);
		}else{
			tv_sale_num.setVisibility(View.VISIBLE);
			tv_sale_num.setText("已售"+(Integer.valueOf(service_info.service.sales_amount)>10000?">10000":service_info.service.sales_amount));
		}

		if (service_info.service.is_special_price == 0) {
			bv_bargin.setVisibility(View.GONE);
		} else {
			bv_bargin.setVisibility(View.VISIBLE);
			bv_bargin.setBarginServiceId(service_info.service.svc_id);
			// Share texts for the bargain view are built from the name, regular price and special
			// price.
			String title = service_info.service.svc_name+"原价"+service_info.service.svc_price+"元今天特价只需"+ service_info.service.special_price+"元";
			String content = service_info.service.svc_name+"特价优惠只需"+service_info.service.special_price+"元点击查看";
			bv_bargin.setShareParamter(title, service_info.service.service_share_qq_url, content, service_info.service.store.store_logo, service_info.service.service_share_wechat_url, this);
		}

		tv_store_name.setText(service_info.service.store.store_name);
		tv_svc_name.setText(service_info.service.svc_name);
		// The region name, when present, is prefixed to the street address.
		if(TextUtils.isEmpty(service_info.service.store.region_name)){
			tv_store_address.setText(service_info.service.store.store_address);
		}else{
			tv_store_address.setText(service_info.service.store.region_name+service_info.service.store.store_address);
		}
		if(!"".equals(service_info.svc_decription)){
			tv_svc_decription.setText(service_info.svc_decription);
		}else{
			ll_dec.setVisibility(View.GONE);
		}
		// distance is an integer count of metres: 850 shows "850m", while 2350 passes 2.35 to
		// FormatUtil.toFormatDouble and appends "km".
		int distance = Integer.parseInt(service_info.service.store.distance);
		if (distance<1000) {
			tv_distance.setText(distance+"m");
		}else {
			tv_distance.setText(FormatUtil.toFormatDouble(distance/(float)1000)+"km");
		}
		// svc_price_type "1" means a fixed price; otherwise the min–max range is shown and the
		// original price is made INVISIBLE, which keeps its layout space.
		if("1".equals(service_info.service.svc_price_type)){//是否是指定价格
			// The special price is shown only when the user has shared and the service is special;
			// is_special_price is an int, hence the string concatenation before comparing.
			if("1".equals(service_info.service.is_user_shared)
					&&("1").equals("" + service_info.service.is_special_price)){
				updateBarginPriceUi(true);
			}else{
				updateBarginPriceUi(false);
			}
		}else{
			tv_svc_price.setText("￥"+service_info.service.svc_min_price+"—"+service_info.service.svc_max_price);
			tv_svc_org_price.setVisibility(View.INVISIBLE);
			tv_pay_price.setText(Html.fromHtml("<font color='#808080'>议价:</font>￥" + service_info.service.svc_min_price+"—"+service_info.service.svc_max_price));
		}
		// Only the first review is listed; an empty list leaves the adapter's previous contents
		// unchanged.
		if(service_info.evaluate.size()>0){
			evaluate.clear();
			evaluate.add(service_info.evaluate.get(0));
			adapter.update(evaluate);
			adapter.notifyDataSetChanged();
		}

		MyImageLoader.getLoaer(context).displayImage(service_info.service.svc_icon, iv_svc_icon, MyImageLoader.userIcon(R.drawable.img_none2));
		// store_score_avg is parsed as a float for the rating bar, so it must be a numeric string.
		rb_score.setRating(Float.parseFloat(service_info.service.store.store_score_avg));

	}
	private void requestData() {
		showLoading();
		// The map is an anonymous HashMap subclass whose initializer fills in the stored
		// coordinates, service id and token.
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("latitude", PreferenceUtils.getString(ServiceDetailActivity.this,"latitude"));
				put("longitude", PreferenceUtils.getString(ServiceDetailActivity.this,"longitude"));
				put("service_id", service_id);
				put("token", PreferenceUtils.getString(context, "token"));
			}
		};
		L.v(mHashMap);
		HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/sstore/get_service_info/", mHashMap, new AsyncListener() {
			@Override
			public void onException(Object exceptionInfo) {
				// On a network error only the loading indicator is cleared; any earlier content
				// stays as it was.
				hideLoading();
			}
			@Override
			public void onComplete(String values) {
				// ServiceInfo parses the whole response, and the nested store is parsed again with
				// Gson into mStroe for map and navigation use.
				service_info = new ServiceInfo(values);
				JSONObject obj = null;
				try {
					obj = new JSONObject(values);
					String store = obj.getJSONObject("service").getString("store");
					Gson gson = new Gson();
					mStroe = gson.fromJson(store,Store.class);
					// getEvalute hides the loading indicator when its own request ends, so loading
					// stays visible across both requests.
					getEvalute();
				} catch (JSONException e) {
					e.printStackTrace();
					// On a JSON failure the indicator is cleared here instead, because getEvalute
					// is never reached.
					hideLoading();
				}
				// The UI is redrawn from the new service_info even if the store parse failed.
				updateUI();
			}

		},"GET",true);
	}
	@Override
	public void onClick(View v) {
		// Any exception from a handler, for example a null service_info before data has loaded, is
		// caught and printed so a tap cannot crash the screen.
		try {
			Bundle bundle = new Bundle();
			switch (v.getId()) {
				case R.id.btn_back: {
					onBackPressed();
				}
				break;
				case R.id.lla_store_name: {
					//服务详情->门店信息
					MobclickAgent.onEvent(this, "service_details_infomation");
					StoreInfo store_info=new StoreInfo();
					// Only the store id is forwarded; the store screen loads its own details.
					store_info.store=service_info.service.store;
					Log.e("TAG",""+store_info.store.store_id);
					Bundle b=new Bundle();
					b.putString("store_id",store_info.store.store_id);
					gotoActivityWithData(this, StoreDetailActivity.class,b,false);
				}
				break;
				case R.id.iv_navigation: {
					//服务详情->地图导航
					MobclickAgent.onEvent(this, "service_details_navigation");
					getLocation();
				}
				break;
				case R.id.ll_address: {
					//服务详情->地图
					MobclickAgent.onEvent(this, "service_details_map");
					ArrayList<Store> stores = new ArrayList<Store>();
					Bundle b = new Bundle();
					stores.add(mStroe);
					// The map screen receives a one-element store list and the request code 2.
					b.putSerializable("DATA", stores);
					b.putInt("REQ", 2);
					gotoActivityWithData(this, StoreMapActivity.class, b,false);
				}
				break;
				case R.id.tv_buy:
					//支付
					MobclickAgent.onEvent(this, "service_details_pay_button");
					try {
						// A logged-out user is sent to login; after a successful login the
						// Sessions callback reloads this page.
						if (UserService.isLogin(this)) {
							if(!TextUtils.isEmpty(service_info.service.svc_id)){
								bundle.putParcelable("DATA", service_info.service);
								// PayActivity receives the Parcelable service and the action value
								// 10000.
								bundle.putInt("action",10000);
								L.v(service_info.service.svc_name);
								gotoActivityWithData(this, PayActivity.class, bundle,false);
							}
						} else {
							gotoActivity(this, LoginActivity.class, false);
						}
					} catch (Exception e) {
					}

					break;
				case R.id.btn_right_more: {
					MobclickAgent.onEvent(this, "service_details_share");
					// The QQ and WeChat share links of the service are passed, with the store name
					// as the share content and the store logo as the image.
					showWXSharePopWindow(service_info.service.svc_name,service_info.service.share_qq_url,
							service_info.service.store.store_name,service_info.service.share_wechat_url,service_info.service.store.store_logo);
				}
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showWXSharePopWindow(final String title, final String shareurl, final String content, final String wxShareurl, final String logo) {

		// The popup is created lazily once and reused, with its data reset on every show.
		if (sharePopuWindow == null) {
			sharePopuWindow = new SharePopuWindow(this);
		}
		sharePopuWindow.setShowQRCode(false);
		sharePopuWindow.setmWeixinUrl(wxShareurl);
		sharePopuWindow.setData(title, content,shareurl,logo);
		sharePopuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void getLocation() {
		showLoading();
		if (mapService == null) {
			// MapService is obtained lazily; onDestroy stops location only when it was created.
			mapService = MapService.getInstance(context);
		}
		mapService.Request(new AsyncRequest() {
			@Override
			public void onFaile(Object o) {
				ToastUtil.showToast("定位失败!");
				hideLoading();
			}

			@Override
			public void onComplete(Object o) {
				AMapLocation location = (AMapLocation) o;
				// The fresh fix is also saved under amap_* preference keys, separate from the
				// latitude/longitude keys that requestData sends.
				PreferenceUtils.setString(context, "amap_latitude", "" + location.getLatitude());
				PreferenceUtils.setString(context, "amap_longitude",""+location.getLongitude());
				mNaviStart = new NaviLatLng(location.getLatitude(), location.getLongitude());
				navigation();
			}
		});
	}

	/**
	 * 获取评价
	 */
	private void getEvalute() {
		HashMap<String, String> hashMap =new HashMap<String, String>();
		if (service_info!=null){
			// Called only after requestData has set mStroe, which supplies the store id.
			hashMap.put("sstore_id", mStroe.store_id);
		}
		hashMap.put("goods_id", service_id);
		L.i(hashMap);
		HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/evaluate/get_sstore_evaluate_num/", hashMap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object o) {
				hideLoading();
				JSONObject object = null;
				try {
					object = new JSONObject(o.toString());
					Gson gson = new Gson();
					// The "data" object holds the good/middle/bad counts and the environment,
					// service, technique and average scores passed to the summary view.
					ScoreData scoreData = gson.fromJson(object.getString("data"), ScoreData.class);
					ev_evalute.setData(scoreData.good_rate, true,  scoreData.good_count, scoreData.middle_count, scoreData.bad_count,  scoreData.store_score.score_env,  scoreData.store_score.score_svc, scoreData.store_score.score_tech, scoreData.store_score.score_avg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String s) {
				hideLoading();
				// The server's failure message is shown to the user as is.
				ShowToast(s);
			}
		});

	}
	/**
	 * 导航
	 */
	private void navigation() {
		// Without store coordinates the route cannot be built, so the indicator is cleared and
		// nothing else happens.
		if (mStroe == null) {
			hideLoading();
			return;
		}
		// The listener is registered before route calculation so the success or failure callback
		// reaches this activity.
		AMapNavi.getInstance(this).setAMapNaviListener(this);
		isNav = true;
		ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
		ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
		NaviLatLng mNaviEnd = new NaviLatLng(Double.valueOf(mStroe.latitude), Double.valueOf(mStroe.longitude));
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		Toast.makeText(ServiceDetailActivity.this, "语音技术由科大讯飞提供", Toast.LENGTH_SHORT).show();

		TTSController.getInstance(ServiceDetailActivity.this).startSpeaking();
		// Route calculation is asynchronous: the result comes later in onCalculateRouteSuccess or
		// onCalculateRouteFailure.
		AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
		hideLoading();
	}
	/**
	 * The remaining navigator callbacks are empty; this screen only reacts to the route
	 * calculation result.
	 */
	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int wayId) {
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		hideLoading();
		ToastUtil.showToast("路线规划失败！");
	}

	@Override
	public void onCalculateRouteSuccess() {
		hideLoading();
		Intent intent = new Intent(this, StoreNaviActivity.class);
		// REORDER_TO_FRONT brings an existing navigation screen forward instead of stacking a new
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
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

	@Override
	protected void onDestroy() {
		// The shared navigator is released only if this screen started a route.
		if (isNav) {
			AMapNavi.getInstance(this).removeAMapNaviListener(this);
			AMapNavi.getInstance(this).destroy();
		}
		TTSController.getInstance(ServiceDetailActivity.this).stopSpeaking();
		TTSController.getInstance(ServiceDetailActivity.this).destroy();
		if (mapService != null) {
			mapService.stopLocation();
		}
		// The receiver may already have unregistered itself in onReceive; here it is released when
		// it has not.
		LocalBroadcastUtil.unRegisteBroadcast(mShareSuccessReceiver, this);
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same keys onCreate restores from.
		outState.putSerializable("DATA", service_info);
		outState.putString(SERVICE_ID, service_id);
		L.d("");
	}


	@Override
	public void onShareStart(SHARE_MEDIA platform) {
		// The preference records which screen started a share, before the share platform opens.
		PreferenceUtils.setString(context, "share_type", "bargin_today_servicedetail");
	}

	@Override
	public void onShareSuccess() {
		// The server is told of the share so the special price can be unlocked.
		requestShare(service_info.service.svc_id);
	}
	private void updateShareSuccessUi() {
		// Once shared, the share button is removed and the special price is shown.
		bv_bargin.hideShare();
		updateBarginPriceUi(true);
	}

	/**
	 * satisfy=true shows the regular price struck through, the special price as the pay price and
	 * a "特价" label; false shows the regular price as pay price.
	 */
	private void updateBarginPriceUi(boolean satisfy) {
		if (satisfy) {
			tv_svc_price.setTextSize(13);
			tv_svc_price.setTextColor(Color.parseColor("#808080"));
			tv_svc_price.setText("￥" + service_info.service.svc_price);
			tv_svc_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tv_pay_price.setText("￥" + service_info.service.special_price );
			//服务详情去掉原价
			tv_svc_org_price.getPaint().setFlags(0);
			tv_svc_org_price.setVisibility(View.VISIBLE);
			tv_svc_org_price.setTextSize(15);
			tv_svc_org_price.setTextColor(Color.parseColor("#fd6800"));
			tv_svc_org_price.setText(Html.fromHtml("<font color='#808080'>特价:</font>" + "￥" + service_info.service.special_price));
		} else {
			// The original price is struck through only when it is higher, for example 120 over
			// 99; otherwise it is hidden.
			if (Double.parseDouble(service_info.service.svc_org_price)>Double.parseDouble(service_info.service.svc_price)){
				tv_svc_org_price.setText("￥" + service_info.service.svc_org_price);
				tv_svc_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			}else {
				tv_svc_org_price.setVisibility(View.GONE);
			}
			//服务详情去掉原价操作
			tv_svc_price.getPaint().setFlags(0);
			tv_svc_price.setText("￥" + service_info.service.svc_price);
			tv_pay_price.setText("￥" + service_info.service.svc_price);
		}
	}
	@Override
	public void update(Observable observable, Object data) {
		// Sessions is expected to deliver a SessionInfo; only bargain-dismiss and login-success
		// actions trigger a reload.
		SessionInfo info = (SessionInfo) data;
		if(info.getAction()==Sessions.BAGINDISMISS||info.getAction()== Sessions.LOGIN_SUCCESS){
			requestData();
		}
	}
	@Override
	public void onClickCallBack(View view) {
		// The full review list needs both ids, so the tap is ignored until the store has loaded.
		if (mStroe!=null&&service_id!=null){
			Bundle bundle = new Bundle();
			bundle.putString("sstore_id", mStroe.store_id);
			bundle.putString("service_id", service_id);
			gotoActivityWithData(this, NewEvaluateListActivity.class, bundle, false);
		}
	}
	class ShareSuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("from");
			// Only broadcasts marked as coming from the service detail screen trigger the server
			// call.
			if ("servicedetail".equals(from)) {
				requestShare(service_info.service.svc_id);
			}
			// Unregisters after any broadcast, whatever its source, so later broadcasts on this
			// action are not received.
			LocalBroadcastUtil.unRegisteBroadcast(mShareSuccessReceiver,context);
		}
	}
	private void requestShare(String serviceId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("service_id", serviceId);
		// The token is read with an empty-string default from application-wide preferences.
		params.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token", ""));
		HttpBase.doTaskGetToString(
				context,
				Constants.URL_EVI_CAR_API2_VAUE
						+ "/sstore/after_share_special_goods/",
				params, new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object o) {
						Toast.makeText(ServiceDetailActivity.this,
								"恭喜获得特价抢购机会", Toast.LENGTH_SHORT).show();
						// The local model is updated first, so the following UI refresh sees the
						// service as shared and special.
						changeServiceData();
						updateShareSuccessUi();
						// Other observers of Sessions are told that a bargain share succeeded.
						Sessions.getinstance().baginShare();
					}

					@Override
					public void onFail(String rs) {
						com.bridevio.common.util.ToastUtil.ShowToast(rs,
								context);
					}
				});
	}
	private void changeServiceData() {
		// Marks the local copy as special and shared, matching what the server now holds, without
		// a new fetch.
		service_info.service.is_special_price=1;
		service_info.service.is_user_shared="1";
	}
}
