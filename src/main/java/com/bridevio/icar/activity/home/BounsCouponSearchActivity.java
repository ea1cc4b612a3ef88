/*
 * Runs a keyword search over either store coupons or bonuses, chosen by the "type" intent extra,
 * and shows the results as a paged list with pull-to-refresh. Tapping search, or pressing Enter or
 * Send, resets paging and starts a header refresh; pulling the footer asks for the next page. Both
 * gestures go through requstData, which enforces one request at a time and the page bounds, then
 * dispatches to the coupon or bonus request. Each response is parsed and converted asynchronously,
 * then appended to a list that the adapter reads, and finfishLoading closes the spinners and
 * releases the request flag. Tapping a row opens the coupon detail or bonus screen.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.BonusCouponAdapter;
import com.bridevio.icar.adapter.StoreCouponAdapter;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.mvp.ui.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BounsCouponSearchActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener{

	private Button mBtnBack;
	private TextView mTvRight;
	private ClearEditText mEtSearch;
	private PullToRefreshView mPullRefreshview;
	private ListView mListView;
	private StoreCouponAdapter mStoreCouponAdapter;
	private BonusCouponAdapter mBonusCouponAdapter;
	/**
	 * Next page to request, starting at 1. It goes up by one after each non-empty page is
	 * converted, and becomes -1 once a page comes back empty, which requstData treats as the end
	 * of the results.
	 */
	private int mPage = 1;
	/**
	 * Total page count from the server's "page_count". It is reset to 1 for each new search so the
	 * first request passes the bound check in requstData.
	 */
	private int mPageCount = 1;
	/**
	 * List mode from the "type" extra, defaulting to 0: 0 means coupons. It picks both the adapter
	 * in initView and the request in requstData.
	 */
	private int mType;
	/**
	 * Set when a request starts and cleared only in finfishLoading; a refresh gesture that arrives
	 * while it is set just closes the spinners.
	 */
	private boolean isRequesting = false;
	/**
	 * These lists are handed to the adapters once and are then only cleared and appended in place,
	 * followed by notifyDataSetChanged, so they are never reassigned.
	 */
	private ArrayList<Coupon> mCouponList = new ArrayList<Coupon>();
	private ArrayList<Bonus> mBonusList = new ArrayList<Bonus>();
	private RelativeLayout mRlNodata;
	private TextView mTvNodata;
	private TextView mTvHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bounscoupon_search);
		initView();
	}

	private void initView() {
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mEtSearch = (ClearEditText) findViewById(R.id.et_search);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mPullRefreshview = (PullToRefreshView) findViewById(R.id.layout_refresh);
		mListView = (ListView) findViewById(R.id.lv_store);
		mRlNodata = (RelativeLayout) findViewById(R.id.ly_nodata);
		mTvNodata = (TextView) findViewById(R.id.tv_nodata);
		mTvHint = (TextView) findViewById(R.id.tv_hint);
		mTvNodata.setText("您搜索的内容不存在,请重新搜索");
		mBtnBack.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
		mBtnBack.setVisibility(View.VISIBLE);
		mEtSearch.setVisibility(View.VISIBLE);
		mEtSearch.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.ic_small), null, null,
				null);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText("搜索");
		mPullRefreshview.setOnHeaderRefreshListener(this);
		mPullRefreshview.setOnFooterRefreshListener(this);
		mListView.setOnItemClickListener(this);

		mType = getIntent().getIntExtra("type", 0);

		// Any nonzero type gets the bonus adapter, but requstData only issues a request for types
		// 0 and 1.
		if (mType == 0) {
			// 优惠券搜索
			mEtSearch.setHint("请输入服务门店或服务名");
			mStoreCouponAdapter = new StoreCouponAdapter(this, mCouponList,true);
			mListView.setAdapter(mStoreCouponAdapter);
		} else {
			// 红包搜索
			mEtSearch.setHint("请输入红包、门店");
			mBonusCouponAdapter = new BonusCouponAdapter(this,mBonusList);
			mListView.setAdapter(mBonusCouponAdapter);
		}
		// Restarts the search from page 1 by triggering a header refresh, the same way the search
		// text does, and hides the keyboard.
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// IME actions can arrive with a null event, so event is checked before its key
				// code is read; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (null != event && KeyEvent.KEYCODE_ENTER == event
								.getKeyCode())) {
					mPage = 1;
					mPageCount = 1;
					mPullRefreshview.headerRefreshing();
					hideSoftKeyboard();
					return true;
				}
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The search text works like the keyboard action: paging is reset before the header
		// refresh begins.
		case R.id.tv_right:
			mPage = 1;
			mPageCount = 1;
			mPullRefreshview.headerRefreshing();
			break;
		}

	}

	/**
	 * Gatekeeper for every load. It hides the no-data view, drops a call that overlaps a running
	 * request, stops when paging is past the end, and otherwise dispatches by mType.
	 */
	private void requstData() {
		mRlNodata.setVisibility(View.GONE);
		if (isRequesting) {
			mPullRefreshview.onFooterRefreshComplete();
			mPullRefreshview.onHeaderRefreshComplete();
			return;
		}
		// Example: page_count 3 and three pages already loaded leaves mPage at 4, so the next
		// footer pull only closes the spinner. After an empty page mPage is -1 and paging stops
		// until a new search resets it.
		if ((mPage > mPageCount) || (mPage == -1)) {
			finfishLoading();
			return;
		}
		// The flag is set before dispatch and cleared through finfishLoading on the request's
		// success, empty, conversion-failure and JSON-error paths.
		isRequesting = true;

		switch (mType) {
		case 0:
			requestStoreCards();
			break;
		case 1:
			requestBonusCenter();
			break;
		// Type values other than 0 and 1 end loading without any request.
		default:
			finfishLoading();
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requstData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull always restarts from page 1; the page-1 response then clears the old list.
		mPage = 1;
		mPageCount = 1;
		requstData();
	}

	/**
	 * Reads the tapped row from the adapter. Coupons open the coupon detail with their id and
	 * type, and bonuses open the store bonus screen for a result with request code 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		switch (mType) {
		case 0:
		case 2:
			Coupon coupon = (Coupon) parent.getAdapter().getItem(position);
			if (coupon == null)
			{

				L.v("coupon is null");
				return;
			}

			// The coupon is wrapped in a UserCouponInfo, but only the wrapped coupon's id and type
			// go into the bundle, along with a fixed "type" of "2".
			UserCouponInfo user_coupon_info = new UserCouponInfo();
			user_coupon_info.coupon_info.coupon = coupon;
			bundle.putString("couponid", user_coupon_info.coupon_info.coupon.coupon_id);
			bundle.putString("coupontype", user_coupon_info.coupon_info.coupon.coupon_type);
			bundle.putString("type", "2");
			gotoActivityWithData(this, MyCouponDetailActivity.class, bundle, false);
			break;

		case 1:
			Bonus bonus = (Bonus) parent.getAdapter().getItem(position);

			if (bonus == null)
			{

				L.v("bonus is null");
				return;
			}

			bundle.putString("bonus_id", bonus.bonus_id);
			gotoActivityWithDataForResult(this,StoreBounsActivity.class, bundle, 1, false);

			break;
		}
	}
	/**
	 * 优惠卡列表
	 */
	private void requestStoreCards() {
		mRlNodata.setVisibility(View.GONE);
		// Sends the search box text, the stored location, the stored token (defaulting to empty)
		// and the current page, with a fixed "type" of "2" and a fixed api_version.
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", PreferenceUtils.getString(BounsCouponSearchActivity.this, "token", ""));
		mHashMap.put("type", "2");
		mHashMap.put("keywords", mEtSearch.getText().toString());
		mHashMap.put("latitude", PreferenceUtils.getString(BounsCouponSearchActivity.this,"latitude"));
		mHashMap.put("longitude", PreferenceUtils.getString(BounsCouponSearchActivity.this,"longitude"));
		mHashMap.put("sstore_id", "");
		mHashMap.put("page", "" + mPage);
		mHashMap.put("api_version","3.771");

		HttpRequest.getInstance().requestForResult(
				this,
				Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/", mHashMap,
				new AsyncListener() {
					@Override
					public void onException(Object exceptionInfo) {
						finfishLoading();
					}
					@Override
					public void onComplete(String values) {
						hideLoading();
						ArrayList<Coupon> datas = new ArrayList<Coupon>();
						try 
						{
							JSONObject json = new JSONObject(values);
							// page_count is taken from every response, before the page's items are
							// handled.
							mPageCount = json.getInt("page_count");
							JSONArray Jarr  =json.getJSONArray("data");
							L.v("JSONArray："+Jarr.length());
							Coupon data;
							for (int j=0;j<Jarr.length();j++)
							{
								data = new Coupon(Jarr.get(j).toString());
								datas.add(data);
							}
							// The old results are cleared only after parsing succeeds, so a JSON
							// error on a new search leaves the previous list on screen.
							if (mPage == 1) {
								mCouponList.clear();
							}
							// An empty page shows the no-data view only if nothing is listed at
							// all; either way mPage becomes -1 so footer pulls stop.
							if (datas.isEmpty()){
								if (mCouponList.size()==0){
									 mStoreCouponAdapter.notifyDataSetChanged();
									 L.v(" no data");
									 mRlNodata.setVisibility(View.VISIBLE);
									 mTvHint.setVisibility(View.GONE);
								 }else {
									 L.v(" no more data");
								 }
								 mPage = -1;
								 L.v("storeCards size:"+mCouponList.size());
								 finfishLoading();
							}else {
								// Conversion runs asynchronously. isRequesting stays set until its
								// callback ends, so no second page can be requested in the
								// meantime.
								Coupon.ConvationCoupon(datas, new AsyncRequest() {
									@Override
									public void onFaile(Object msg) {
										L.v(msg);
										finfishLoading();
									}
									@Override
									public void onComplete(Object data) {
										ArrayList<Coupon> temps = (ArrayList<Coupon>) data;
										mCouponList.addAll(temps);
										mStoreCouponAdapter.notifyDataSetChanged();
										// mPage advances only after a non-empty page has been
										// added, so a failed conversion lets the same page be
										// requested again.
										mPage++;
										L.v("smartList size:"+mBonusList.size());
										mRlNodata.setVisibility(View.GONE);
										mTvHint.setVisibility(View.VISIBLE);
										// Conversion can still return nothing on page 1, and in
										// that case the no-data view is shown.
										if (mCouponList.size()==0){
											mRlNodata.setVisibility(View.VISIBLE);
											mTvHint.setVisibility(View.GONE);
										}
										finfishLoading();
									}
								});

							}
						} catch (JSONException e) {
							// Parse errors take the same path as network failures, so the spinners
							// close and the flag clears.
							onException(e);
						}
					}
				}, "GET", true);
	}
	/**
	 * 红包中心
	 */
	private void requestBonusCenter() {
		// Works like requestStoreCards but against the bonus search. It sends an empty status and
		// no type or api_version, and the token is read with no default.
		mRlNodata.setVisibility(View.GONE);
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", PreferenceUtils.getString(BounsCouponSearchActivity.this,"token"));
		mHashMap.put("keywords", mEtSearch.getText().toString());
		mHashMap.put("status", "");
		mHashMap.put("sstore_id", "");
		mHashMap.put("latitude", PreferenceUtils.getString(BounsCouponSearchActivity.this,"latitude"));
		mHashMap.put("longitude", PreferenceUtils.getString(BounsCouponSearchActivity.this,"longitude"));
		mHashMap.put("page", "" + mPage);

		L.v(mHashMap);

		HttpRequest.getInstance().requestForResult(
				this,
				Constants.URL_EVI_CAR_API2_VAUE + "/bonus/search/", mHashMap,
				new AsyncListener() {
					@Override
					public void onException(Object exceptionInfo) {
						finfishLoading();
					}
					@Override
					public void onComplete(String values) {
						hideLoading();
						ArrayList<Bonus> datas = new ArrayList<Bonus>();
						try 
						{
							JSONObject json = new JSONObject(values);
							mPageCount = json.getInt("page_count");
							JSONArray Jarr  =json.getJSONArray("data");
							L.v("JSONArray："+Jarr.length());
							Bonus data;
							for (int j=0;j<Jarr.length();j++)
							{
								data = new Bonus(Jarr.getString(j));
								datas.add(data);
							}
							if (mPage == 1) {
								mBonusList.clear();
							}
							// Same end-of-results rule as for coupons: mPage becomes -1 and the
							// no-data view appears only when the list is empty.
							if (datas.isEmpty()){
								if (mBonusList.size()==0){
									mBonusCouponAdapter.notifyDataSetChanged();
									L.v(" no data");
									mRlNodata.setVisibility(View.VISIBLE);
									mTvHint.setVisibility(View.GONE);
								}else {
									L.v(" no more data");
								}
								mPage = -1;
								L.v("bonusCenter size:"+mBonusList.size());
								finfishLoading();
							}else {
								Bonus.ConvationBonus(datas, new AsyncRequest() {

									@Override
									public void onComplete(Object data) {
										ArrayList<Bonus> temps = (ArrayList<Bonus>) data;
										mBonusList.addAll(temps);
										mBonusCouponAdapter.notifyDataSetChanged();
										mPage++;
										L.v("bonusCenter size:"+mBonusList.size());
										mRlNodata.setVisibility(View.GONE);
										mTvHint.setVisibility(View.VISIBLE);
										if (mBonusList.size()==0){
											mRlNodata.setVisibility(View.VISIBLE);
											mTvHint.setVisibility(View.GONE);
										}
										finfishLoading();
									}

									@Override
									public void onFaile(Object msg) {
										L.v(msg);
										finfishLoading();
									}
								});

							}
						} catch (JSONException e) {
							onException(e);
						}
					}
				}, "GET", true);
	}
	/**
	 * Closes both the header and footer spinners, since the caller does not track which gesture
	 * started the load, hides the loading dialog and releases isRequesting for the next request.
	 */
	private void finfishLoading(){
		mPullRefreshview.onFooterRefreshComplete();
		mPullRefreshview.onHeaderRefreshComplete();
		hideLoading();
		isRequesting = false;
	}
}
