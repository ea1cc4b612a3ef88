/*
 * Shows the store-card coupon categories as titled pages in an ExpandCategoryView, filling them
 * first from a file cache and then from the network. initData reads the cache on a worker thread,
 * then on the UI thread parses any cached JSON and always calls request. The network reply goes
 * through the same parseData, which redraws the pages and rewrites the cache. The two-slot load
 * array records that the cache step and the network step have each finished, and afterDone shows
 * the error view only once both are done and nothing was parsed.
 */
package com.bridevio.icar.activity.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.StoreCardPagerAdapter;
import com.bridevio.icar.adapter.StoreDetailCategoryGirdAdapter;
import com.bridevio.icar.entry.Cate;
import com.bridevio.icar.entry.StoreCardCouponDatas;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.view.ExpandCategoryView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class StoreCardActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView tv_all_category;
	private StoreDetailCategoryGirdAdapter gridAdapter;
	private Button btn_back;
	private ExpandCategoryView ev_category;
	private StoreCardCouponDatas datas;
	private StoreCardPagerAdapter adapter_coupon;
	private RelativeLayout rl_noday;
	private Button btn_refresh;
	private String data_cache;
	private boolean hasCache;
	private TextView tv_nodata;
	/**
	 * Slot 0 is set to 1 when the cache step has finished and slot 1 when the network request has
	 * answered; afterDone acts only when both are 1.
	 */
	private int[] load={0,0};
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon_store_card);

		initView();
		initEvent();
		initData();
	}

	private void initView() {

		((TextView) findViewById(R.id.tv_title)).setText("本店卡");
		ev_category = (ExpandCategoryView) findViewById(R.id.ev_category);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_all_category = (TextView) findViewById(R.id.all_category);
		rl_noday = (RelativeLayout) findViewById(R.id.layout_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);

	}

	private void initEvent() {

		btn_back.setOnClickListener(this);

	}

	private void initData() {
		
		// The cache file is read off the UI thread, and every path then posts back with
		// runOnUiThread because parsing touches views.
		new Thread(){
			public void run() {
				try {
					data_cache = FileCacheManager.getInstance().readStroeCardCache("#cate_list#");
					if(!TextUtils.isEmpty(data_cache)){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								parseData(data_cache);
								hasCache=true;
								// Cached data is shown first and the network request still
								// follows, so newer data replaces it when it arrives.
								load[0]=1;
								request();
							}
						});
					}else{
						load[0]=1;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// With no cache the loading indicator is shown, since nothing is
								// on screen until request answers.
								showLoading();
								request();
							}
						});
					
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A failed read is handled like an empty cache: loading is shown and the
					// network is asked.
					load[0]=1;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showLoading();
							request();
						}
					});
				}

			};
		}.start();

	
	}

	private void afterDone() {
		// Only when both steps have finished and neither gave parsable data is the network-error
		// view shown; its refresh button simply calls request again.
		if(load[0]==1&&load[1]==1){
			if(datas==null){
				ev_category.setVisibility(View.GONE);
				rl_noday.setVisibility(View.VISIBLE);
				tv_nodata.setText("网络异常，请刷新再试");
				btn_refresh.setVisibility(View.VISIBLE);
				btn_refresh.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						request();
					}
				});
			}
		}
	}
	private void request() {
		// This is a fixed query for the store-card search: first page only, type 2, and empty
		// category, keyword and store filters; latitude, longitude and token come from preferences
		// and are empty strings when not saved.
		final HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("cate_id", "");
				put("latitude", PreferenceUtils.getString(StoreCardActivity.this, "latitude", ""));
				put("longitude", PreferenceUtils.getString(StoreCardActivity.this, "longitude", ""));
				put("api_version", "3.771");
				put("token", PreferenceUtils.getString(StoreCardActivity.this, "token", ""));
				put("keywords", "");
				put("sstore_id", "");
				put("page", String.valueOf(1));
				put("type", "2");

			}
		};

		HttpRequest.getInstance().requestForResult(
				StoreCardActivity.this,
				Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/",
				mHashMap, new AsyncListener() {

					@Override
					public void onComplete(final String values) {
						// Slot 1 is marked here, but on success afterDone is not called; parseData
						// alone chooses between the pages and the empty view.
						load[1]=1;
						hideLoading();
						parseData(values);
						// The optional listener is told true even when the reply held no
						// categories.
						if (onLoadingCompleteListener != null) {
							onLoadingCompleteListener.complete(true);
						}

					}

					@Override
					public void onException(Object exceptionInfo) {
						if (onLoadingCompleteListener != null) {
							onLoadingCompleteListener.complete(false);
						}
						
						load[1]=1;

						hideLoading();
						afterDone();
					}

				}, "GET", true);

	}

	private void parseData(final String values) {
		// datas is replaced on every parse, so a network reply overwrites whatever the cache
		// supplied.
		datas = new Gson().fromJson(values, StoreCardCouponDatas.class);
		// A null result or an empty category list shows the no-data message with refresh hidden;
		// nothing is written to the cache in this case, so an earlier good cache stays.
		if (datas == null || datas.cate == null || datas.cate.isEmpty()) {
			ev_category.setVisibility(View.GONE);
			rl_noday.setVisibility(View.VISIBLE);
			tv_nodata.setText("暂无数据");
			btn_refresh.setVisibility(View.GONE);
		} else {
			updateUi(datas);
			// The raw JSON string, not the parsed object, is written back on a worker thread, and
			// a cache hit is written again unchanged.
			new Thread(){
				public void run() {
					try {
						FileCacheManager.getInstance().writeStroeCardCache(values, "#cate_list#");
					} catch (IOException e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	public StoreCardCouponDatas getStoreCardCouponDatas() {
		return datas;
	}

	private void updateUi(StoreCardCouponDatas datas) {
		// A new pager adapter is built on each update, so the pages match the latest datas.cate,
		// and the titles are taken from the same list in the same order.
		adapter_coupon = new StoreCardPagerAdapter(getSupportFragmentManager(),
				datas.cate);
		ev_category.setVisibility(View.VISIBLE);
		rl_noday.setVisibility(View.GONE);
		ArrayList<String> titles = getTitles(datas.cate);
		ev_category.setCategroyList(titles);
		ev_category.setData(adapter_coupon);
	}

	private ArrayList<String> getTitles(ArrayList<Cate> cate) {
		ArrayList<String> temp = new ArrayList<String>();
		for (Cate cdata : cate) {
			temp.add(cdata.cate_name);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	public interface OnLoadingCompleteListener {
		public void complete(boolean success);
	}

	private OnLoadingCompleteListener onLoadingCompleteListener;

	public void setOnLoadingCompleteListener(
			OnLoadingCompleteListener onLoadingCompleteListener) {
		this.onLoadingCompleteListener = onLoadingCompleteListener;
	}
}
