/*
 * Shows either the best-service list or the special-price list, chosen by the TYPE intent extra,
 * under an ad banner. onCreate reads the type, then initView sizes the default banner and sets the
 * title, and initData starts the ad request and the category request side by side. The ad reply
 * either reveals the static banner or builds a rotating Advertisements view. The category reply is
 * parsed into TodayBarginDatas, converting the best-service shape first, and drives the same pager
 * setup for both modes. Tapping an ad opens a web view with the user's token added to its address.
 */
package com.bridevio.icar.activity.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.WebViewCustomActivity;
import com.bridevio.icar.adapter.AdvertisementAdapter;
import com.bridevio.icar.adapter.TodayBarginPagerAdapter;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.BestServiceDatas;
import com.bridevio.icar.entry.Cate;
import com.bridevio.icar.entry.TodayBarginDatas;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.view.Advertisements;
import com.bridevio.icar.view.ExpandCategoryView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayBarginActivity extends BaseActivity implements View.OnClickListener,
		AdvertisementAdapter.ADCallBack {

	public static final String BEST_SERVICE = "best_service";
	public static final String TODAY_BARGIN = "today_bargin";
	public static final String TYPE = "type";
	private String type;
	private ExpandCategoryView ev_category;
	private TodayBarginPagerAdapter sAdapter;
	private TodayBarginDatas datas;
	private Button btn_back;
	private ImageView iv_bargin_default;
	private LinearLayout ll_ad;
	private AdInfo ad_info;
	private RelativeLayout rl_noday;
	private Button btn_refresh;
	private TextView tv_nodata;
	private TextView tv_title;
	private ArrayList<String> imgUrls = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_today_bargin);

		// type must be present in the intent, because initView and initAd call type.equals on it
		// directly.
		type = getIntent().getStringExtra(TYPE);
		initView();
		initData();
	}

	private void initView() {
		ev_category = (ExpandCategoryView) findViewById(R.id.ev_category);
		ev_category.setViewPagerVisibility(View.VISIBLE);
		ll_ad=(LinearLayout) findViewById(R.id.ll_ad);
		iv_bargin_default=(ImageView) findViewById(R.id.iv_bargin_default);
		RelativeLayout.LayoutParams r_lp=(RelativeLayout.LayoutParams)iv_bargin_default.getLayoutParams();
		r_lp.width=DensityUtil.getScreenWidth(this);
		// The default banner is as wide as the screen and two fifths as tall; for example, a width
		// of 1080 pixels gives a height of 432.
		r_lp.height=r_lp.width*2/5;
		iv_bargin_default.setLayoutParams(r_lp);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		rl_noday = (RelativeLayout) findViewById(R.id.layout_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);

		// Any type other than BEST_SERVICE is treated as the special-price mode, which keeps the
		// layout's own banner image.
		tv_title.setText(type.equals(BEST_SERVICE)?"最拿手":"今日特价");
		if(type.equals(BEST_SERVICE)){
			iv_bargin_default.setImageResource(R.drawable.best_service_bannar);
		}

		btn_back.setOnClickListener(this);
	}

	private void initData() {
		
		initAd();
		requestCate();
	}

	private void initAd() {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		// The ad slot code is best_service for that mode and special for every other.
		mHashMap.put("code", type.equals(BEST_SERVICE)?BEST_SERVICE:"special");
		HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE+"/adv/get_app_ad/", mHashMap, new HttpBase.OnResult() {
			
			@Override
			public void onSuccess(Object o) {
				JSONObject json;
				try {
					json = new JSONObject((String)o);
					// Only the data field of the reply is mapped to AdInfo; a reply without it
					// throws JSONException, which is only logged and leaves the banner views
					// unchanged.
					ad_info = new Gson().fromJson(json.getString("data"), AdInfo.class);
					
					// No ads means the static banner is shown; otherwise the carousel replaces it.
					if(ad_info.ads==null || ad_info.ads.isEmpty()){
						iv_bargin_default.setVisibility(View.VISIBLE);
					}else{
						setAdImagUrl();
						iv_bargin_default.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String rs) {
				iv_bargin_default.setVisibility(View.VISIBLE);
			}
		});
	}

	public TodayBarginDatas getTodayBarginDatas() {
		return datas;
	}

	private void setAdImagUrl() {
		try {
			// Non-empty ads are saved as JSON under ad_img_url, and ad_info is then reloaded from
			// that key, so the carousel shows the last stored ad list.
			if(ad_info!=null && !ad_info.ads.isEmpty()){
				PreferenceUtils.setString(this, "ad_img_url", new Gson().toJson(ad_info));
			}
			
			L.v(new Gson().toJson(ad_info));
			String str= PreferenceUtils.getString(this, "ad_img_url", "");
			ad_info = new Gson().fromJson(str, AdInfo.class);
			ArrayList<String> urls = new ArrayList<String>();
			// If nothing usable is stored, a single placeholder ad pointing at a bundled drawable
			// is built, so the carousel still has one image.
			if(ad_info==null || ad_info.ads==null || ad_info.ads.isEmpty()){
				AdInfo ad=new AdInfo();
				String default_img="drawable://2130837566";
				ad.image=default_img;
				ad_info = new AdInfo();
				ad_info.ads=new ArrayList<AdInfo>();
				ad_info.ads.add(ad);
			}
			for (int i = 0; i < ad_info.ads.size(); i++) {
				urls.add(ad_info.ads.get(i).image);
			}
			ll_ad.removeAllViews();
			// The carousel gets the image URLs in ad order, so a tapped position indexes straight
			// back into ad_info.ads in adOnclick; the 2 and 5 passed to setRatio are the same
			// proportions used for the default banner.
			ll_ad.addView(new Advertisements(this, true, getLayoutInflater(), 3000, this).setRatio(2,5).initView(urls));
		} catch (Exception e) {
			L.w(e);
		}
	}

	private void requestCate() {
		showLoading();
		final HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("cate_id", "");
				put("token", UserService.getToken(TodayBarginActivity.this));
				put("latitude", PreferenceUtils.getString(TodayBarginActivity.this, "latitude", ""));
				put("longitude", PreferenceUtils.getString(TodayBarginActivity.this, "longitude", ""));
				put("api_version", "3.771");
			}
		};

		String url;
		// The mode picks the endpoint, and the query parameters are the same for both.
		if(BEST_SERVICE.equals(type)){
			url = Constants.URL_EVI_CAR_API2_VAUE
					+ "/sstore/nearby_best_service_list/";
		}else{
			url = Constants.URL_EVI_CAR_API2_VAUE
					+ "/sstore/nearby_special_price_list/";
		}

		HttpRequest.getInstance().requestForResult(
				TodayBarginActivity.this,
				url,
				mHashMap, new AsyncListener() {

					@Override
					public void onComplete(final String values) {
						hideLoading();

						if(BEST_SERVICE.equals(type)){
							BestServiceDatas bestServiceDatas = new Gson().fromJson(values, BestServiceDatas.class);
							// Best-service replies are converted to TodayBarginDatas so both modes
							// share one empty check and one updateUi path.
							datas = bestServiceDatas == null ? null : bestServiceDatas.bestServiceDatasToTodayBarginDatas();
						}else {
							datas = new Gson().fromJson(values, TodayBarginDatas.class);
						}
						// The empty view appears when parsing gave nothing or when either the
						// category list or the item list is empty; refresh stays hidden because
						// the request itself succeeded.
						if (datas == null || datas.cate.isEmpty() || datas.list.isEmpty()) {
							ev_category.setVisibility(View.GONE);
							rl_noday.setVisibility(View.VISIBLE);
							tv_nodata.setText(BEST_SERVICE.equals(type)?"小狮子找遍了您附近门店，并无发现最拿手":"小狮子找遍了您附近门店，并无发现特价");
							btn_refresh.setVisibility(View.GONE);
						} else {
							updateUi(datas);
						}

					}

					@Override
					public void onException(Object exceptionInfo) {
						hideLoading();

						ev_category.setVisibility(View.GONE);
						rl_noday.setVisibility(View.VISIBLE);
						tv_nodata.setText("网络异常，请刷新再试");
						btn_refresh.setVisibility(View.VISIBLE);
						// Only a network failure offers refresh, which reruns requestCate and so
						// shows loading again.
						btn_refresh.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestCate();
							}
						});
					}

				}, "GET", true);

	}

	private void updateUi(TodayBarginDatas datas) {
		// type is passed on, so the pager receives the mode along with the categories.
		sAdapter = new TodayBarginPagerAdapter(getSupportFragmentManager(),
				datas.cate,type);
		ev_category.setVisibility(View.VISIBLE);
		ArrayList<String> titles = getTitles(datas.cate);
		ev_category.setCategroyList(titles);
		ev_category.setData(sAdapter);
	}

	private ArrayList<String> getTitles(List<Cate> cate) {
		ArrayList<String> temp = new ArrayList<String>();
		for (Cate bc : cate) {
			temp.add(bc.cate_name);
		}
		return temp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void adOnclick(int position) {
		try {
			// Taps on positions beyond the stored ads, or on ads without a url, do nothing.
			if(ad_info==null || ad_info.ads==null||ad_info.ads.size()<=position || TextUtils.isEmpty(ad_info.ads.get(position).url))
				return;
			// A fresh AdInfo is filled, so the token added below changes only the copy sent to the
			// web view and not the entry in ad_info.
			AdInfo ad=new AdInfo();
			ad.image=ad_info.ads.get(position).image;
			ad.title=ad_info.ads.get(position).title;
			ad.url=ad_info.ads.get(position).url;
			// A url with neither ? nor ~ gets a new query: a/b becomes
			// a/b?token_type=icar&token=T&hidden=true. A url with ? or ~ that already contains
			// token= is sent unchanged. Any other, such as a/b?c=1, gets the same fields added
			// after &.
			if((!ad.url.contains("?")&&!ad.url.contains("~"))||ad.url.contains("token=")){
				if(!ad.url.contains("?")&&!ad.url.contains("~")){
					ad.url+="?token_type=icar&token=" + PreferenceUtils.getString(this, "token", "")+"&hidden=true";
				}
			}else{
				ad.url+="&token_type=icar&token=" + PreferenceUtils.getString(this, "token", "")+"&hidden=true";
			}
			
			Bundle bundle=new Bundle();
			// The ad copy travels as DATA, with REQ set to 1, to WebViewCustomActivity.
			bundle.putInt("REQ", 1);
			bundle.putSerializable("DATA", ad);
			gotoActivityWithData(this, WebViewCustomActivity.class, bundle, false);
		} catch (Exception e) {
			L.w(e);
		}
	}

}
