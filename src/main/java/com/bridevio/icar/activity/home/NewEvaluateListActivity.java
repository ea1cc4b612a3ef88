/*
 * Shows the owner reviews for a store, or for one service in a store. The launching intent carries
 * a type, a store id and, for services, a service id; onCreate binds the views, then initData
 * reads those extras and calls getEvalute. That request sends sstore_id, plus goods_id unless the
 * type is "store". On success the parsed ScoreData fills the EvaluateView summary and four counted
 * tab titles, and only then is an EvaluatePagerAdapter built and attached to the ViewPager and tab
 * strip. On failure the tabs and pager are hidden, and the refresh button, made visible in
 * initView, repeats the same request.
 */
package com.bridevio.icar.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.EvaluatePagerAdapter;
import com.bridevio.icar.entry.ScoreData;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.view.EvaluateView;
import com.bridevio.icar.view.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewEvaluateListActivity extends BaseActivity implements View.OnClickListener,
																	ViewPager.OnPageChangeListener {

	private RatingBar rb_score_environement;
	private RatingBar rb_score_attitude; 
	private RatingBar rb_score_tech; 
	private TextView tv_score_avg; 
	private TextView tv_score_environment;
	private TextView tv_score_attitude; 
	private TextView tv_score_tech; 
	private TextView tv_score_percent; 
	
	private PagerSlidingTabStrip mTabs;
	private ViewPager		mViewPager;
	private EvaluatePagerAdapter mAdapter;
	
	private TextView tv_nodata;
	private View btn_refresh;
	private EvaluateView ev_evalute;
	
	private final static String EXTRA_TYPE = "type";
	private final static String EXTRA_SERVICE_ID = "service_id";
	/**
	 * The value of this extra key is the same string as the request parameter name sent in
	 * getEvalute.
	 */
	private final static String EXTRA_STORE_ID = "sstore_id";
	private String mType;
	private String mStoreId;
	private String mGoodId;
	/**
	 * Initial tab index, read from a "position" extra that defaults to 0; neither factory method
	 * sets it, so launches through them open the first tab.
	 */
	private int mPosition;
	
	
	/**
	 * Builds an intent for one service's reviews; the type "service" makes getEvalute send
	 * goods_id and keys the adapter by the service id.
	 */
	public static Intent actionViewFromService(Context context, String serviceId, String storeId) {
		return new Intent(context, NewEvaluateListActivity.class)
				.putExtra(EXTRA_SERVICE_ID, serviceId)
				.putExtra(EXTRA_STORE_ID, storeId)
				.putExtra(EXTRA_TYPE, "service");
	}

	/**
	 * Builds an intent for store-wide reviews; with type "store" no goods_id is sent and the
	 * adapter is keyed by the store id.
	 */
	public static Intent actionViewFromStore(Context context, String storeId) {
		return new Intent(context, NewEvaluateListActivity.class)
				.putExtra(EXTRA_STORE_ID, storeId)
				.putExtra(EXTRA_TYPE, "store");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_evalute_list_new);
		initView();
		initData();
	}

	Button btn_back;
	TextView tv_title;
	protected void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_nodata = (TextView)findViewById(R.id.tv_nodata);
		tv_nodata.setText("网络异常，请点击刷新重试");
		btn_refresh = findViewById(R.id.btn_refresh);
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setOnClickListener(this);
		ev_evalute = (EvaluateView) findViewById(R.id.ev_evalute);
		ev_evalute.setEvaluteVisibility(View.GONE);
		mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);		
		mViewPager = (ViewPager) findViewById(R.id.vp_page);
		// Keeps up to four pages on each side of the current one, so all four review tabs stay
		// alive once built.
		mViewPager.setOffscreenPageLimit(4);
		mTabs.setOnPageChangeListener(this);

	}

	private void initData() {
		Intent intent = getIntent();
		mType = intent.getStringExtra(EXTRA_TYPE);
		mPosition = intent.getIntExtra("position", 0);
		// Any type other than "store", including a missing extra, is handled as a service request
		// and also reads the service id.
		if("store".equals(mType)){
			mStoreId = intent.getStringExtra(EXTRA_STORE_ID);
		}else{
			mStoreId = intent.getStringExtra(EXTRA_STORE_ID);
			mGoodId = intent.getStringExtra(EXTRA_SERVICE_ID);
		}
		tv_title.setText("车主评价");
		// Sends the first request; the refresh button calls the same method again.
		getEvalute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_refresh:
			getEvalute();
			break;

		default:
			break;
		}
	}

	
	/**
	 * Each successful call creates a fresh adapter, so pressing refresh rebuilds the pager and
	 * tabs from the new counts.
	 */
	private void getEvalute() {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<>();
		mHashMap.put("sstore_id", mStoreId);
		// Matches the branch in initData: goods_id is sent for every type except "store".
		if(!"store".equals(mType))
				mHashMap.put("goods_id", mGoodId);
		L.i(mHashMap);
		HttpBase.doTaskGetToString(context,
				Constants.URL_EVI_CAR_API2_VAUE + "/evaluate/get_sstore_evaluate_num/", mHashMap,
				new HttpBase.OnResult() {
			
			@Override
			public void onSuccess(Object response) {
				hideLoading();
				try {
					JSONObject obj = new JSONObject(response.toString());
					Gson gson = new Gson();
					// The payload sits under the "data" key as a JSON string that Gson maps onto
					// ScoreData; a missing key throws JSONException, which is caught below and
					// leaves the tabs and pager as they were.
					ScoreData scoreData = gson.fromJson(obj.getString("data"), ScoreData.class);
					ev_evalute.setData(scoreData.good_rate, false,
							scoreData.good_count, scoreData.middle_count,
							scoreData.bad_count, 
							scoreData.store_score.score_env,
							scoreData.store_score.score_svc,
							scoreData.store_score.score_tech,
							scoreData.store_score.score_avg);
					ArrayList<String> list = new ArrayList<>();
					// Each tab title embeds its count; for example a total of 12 and a good count
					// of 10 give "全部(12)" and "好评(10)". The titles reach the adapter in this
					// order.
					list.add("全部(" + scoreData.total+")");
					list.add("好评(" + scoreData.good_count+")");
					list.add("中评(" + scoreData.middle_count+")");
					list.add("差评(" + scoreData.bad_count+")");
					mAdapter = new EvaluatePagerAdapter(getSupportFragmentManager());
					mAdapter.setmTitleList(list);
					// The adapter gets the service id for service reviews and the store id
					// otherwise, along with the type.
					if(!"store".equals(mType))
						mAdapter.setId(mGoodId);
					else
						mAdapter.setId(mStoreId);
					mAdapter.setType(mType);
					mViewPager.setAdapter(mAdapter);
					mTabs.setViewPager(mViewPager);
					// Selects the tab requested by the launching intent; this runs only after
					// setAdapter, when the pages exist.
					mViewPager.setCurrentItem(mPosition);
					mTabs.setVisibility(View.VISIBLE);
					mViewPager.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String message) {
				hideLoading();
				mTabs.setVisibility(View.GONE);
				mViewPager.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab strip's highlighted position in step with the page that was selected.
		mTabs.setCurrentPosition(position);
	}
}
