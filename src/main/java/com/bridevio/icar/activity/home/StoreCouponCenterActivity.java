/*
 * Shows a store's coupon center as three switchable tabs: store coupons, store bonuses and
 * platform coupons. All three share one ListView and one pull-to-refresh container. Each tab keeps
 * its own list, adapter, page counter and in-flight flag, indexed by IDX_STORE, IDX_BONUS and
 * IDX_PLATFORM. Pull gestures set req_type and call requstData, which dispatches on cur_table to
 * that tab's request method. That method sends a GET with a one-based page number and, in its
 * callbacks, replaces or appends to the tab's list, advances or exhausts the page counter, clears
 * the flag and closes the refresh indicators. Tab clicks recolor the headers, swap the adapter and
 * load empty tabs; item clicks open detail screens for store coupons and bonuses.
 */
package com.bridevio.icar.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.BonusCouponAdapter;
import com.bridevio.icar.adapter.PlatformCouponAdapter;
import com.bridevio.icar.adapter.StoreCouponAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a Store extra to work; without one, initLogic finishes the activity before any view is
 * wired, so no request is ever sent.
 */
public class StoreCouponCenterActivity extends MyActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Key under which actionView stores the Store and initLogic reads it back with
	 * getSerializableExtra, so both sides must use this same constant.
	 */
	private static final String EXTRA_DATA_STORE = "DATA";

	/**
	 * Builds the launch Intent for a store, using the key that initLogic expects; a null store
	 * makes initLogic close the screen.
	 */
	public static Intent actionView(Context context, Store store) {
		return new Intent(context, StoreCouponCenterActivity.class).putExtra(EXTRA_DATA_STORE, store);
	}


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

	/**
	 * Tab indices serve both as cur_table values and as positions in page and requesting, so they
	 * must stay 0, 1 and 2 to fit those three-element arrays.
	 */
	private final int IDX_STORE = 0, IDX_BONUS = 1, IDX_PLATFORM = 2;

	private Store store;

	PullToRefreshView layout_refresh;


	ListView lv_discount;
	RelativeLayout ly_nodata;

	Button btn_back;

	TextView tv_title;

	// 本店优惠卡的数据列表
	StoreCouponAdapter storeAdapter;
	ArrayList<Coupon> storeCoupon = new ArrayList<Coupon>();

	PlatformCouponAdapter platformAdapter;
	ArrayList<Coupon> platformCards = new ArrayList<Coupon>();

	BonusCouponAdapter bonusAdapter;
	ArrayList<Bonus> bonusCoupon = new ArrayList<Bonus>();
	
	TextView tv_nodata;

	TextView tv_store, tv_store_line, tv_bonus, tv_bonus_line, tv_platform,
			tv_platform_line;

	RelativeLayout layout_store, layout_bonus, layout_platform;

	/**
	 * Per tab, the zero-based count of pages already loaded, which is also the index used by the
	 * next footer load; -1 means an empty page came back. Example: after the first store page
	 * arrives, page[IDX_STORE] is 1, and the next footer load asks for server page "2".
	 */
	private int[] page = { 0, 0, 0 };
	/**
	 * Per tab, 1 while a request for that tab is in flight and 0 otherwise; every success, failure
	 * and parse-error path resets it so later pulls are not blocked.
	 */
	private int[] requesting = { 0, 0, 0 };
	/**
	 * Selected tab; requstData and onItemClick both switch on it, so it must be updated before a
	 * load is started for a newly chosen tab.
	 */
	private int cur_table = 0;

	// 0 为onfooterrefresh(加载下一页) 1为onheaderrefresh(从第一页刷新)
	private int req_type = 0;

	/**
	 * Inflates the layout, which must be in place before initLogic runs initViews; otherwise the
	 * findViewById calls there would return null.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_store_coupon_center);
	}

	@Override
	protected void initUIWidget() {
	}

	/**
	 * The store is read first because the store and bonus requests put store.store_id into their
	 * parameters.
	 */
	@Override
	protected void initLogic() {
		store = (Store) getIntent().getSerializableExtra(EXTRA_DATA_STORE);
		if (store != null) {
			initViews();
		}else{
			// Without a store there is nothing to query, so the screen closes instead of building
			// views.
			finish();
		}
	}

	@Override
	protected void setUI() {
	}
	
	/**
	 * Creates all three adapters up front over their backing lists, so a tab switch only swaps
	 * adapters, and ends by putting the refresh view into header-refresh state for the first load.
	 */
	private void initViews() {
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("本店优惠");
		

		lv_discount = (ListView) this.findViewById(R.id.lv_discount);
		lv_discount.setOnItemClickListener(this);
		// 默认显示本店优惠
		storeAdapter = new StoreCouponAdapter(this, storeCoupon, true);
		platformAdapter = new PlatformCouponAdapter(this, platformCards);
		bonusAdapter = new BonusCouponAdapter(this, bonusCoupon);
		// The store adapter is shown first to match cur_table's initial 0; onItemClick casts items
		// by cur_table, so the visible adapter and cur_table must agree.
		lv_discount.setAdapter(storeAdapter);

		ly_nodata = (RelativeLayout) this.findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) this.findViewById(R.id.tv_nodata);
		tv_nodata.setText("还没有优惠卡/红包");

		// The activity handles both pull directions; each one only records req_type and defers to
		// requstData.
		layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
		layout_refresh.setOnHeaderRefreshListener(this);
		layout_refresh.setOnFooterRefreshListener(this);

		tv_store = (TextView) this.findViewById(R.id.tv_store);
		tv_store_line = (TextView) this.findViewById(R.id.tv_store_line);

		tv_bonus = (TextView) this.findViewById(R.id.tv_bonus);
		tv_bonus_line = (TextView) this.findViewById(R.id.tv_bonus_line);

		tv_platform = (TextView) this.findViewById(R.id.tv_platform);
		tv_platform_line = (TextView) this.findViewById(R.id.tv_platform_line);

		layout_store = (RelativeLayout) this.findViewById(R.id.layout_store);
		layout_bonus = (RelativeLayout) this.findViewById(R.id.layout_bonus);
		layout_platform = (RelativeLayout) this
				.findViewById(R.id.layout_platform);

		layout_store.setOnClickListener(this);
		layout_bonus.setOnClickListener(this);
		layout_platform.setOnClickListener(this);

		// 默认进入就调用headerrefresh
		layout_refresh.headerRefreshing();
	}

	/**
	 * Pull-up loads the next page of the current tab; it is skipped while that tab already has a
	 * request in flight, which the request methods also check.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		L.v();
		if (requesting[cur_table] == 0) {
			// req_type must be set before requstData, because the request methods read it to
			// choose between page[] and index zero.
			req_type = 0;
			requstData();
		}
	}

	/**
	 * Pull-down sets req_type 1, so the request method starts at index 0 and skips the exhausted
	 * check; this is the only way to reopen a tab whose page is -1.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		L.v();
		if (requesting[cur_table] == 0) {
			req_type = 1;
			requstData();
		}
	}

	/**
	 * Handles the back button and the three tab headers; each tab case highlights its own header
	 * in red, sets cur_table and swaps the ListView adapter.
	 */
	@Override
	public void onClick(View v) {
		L.v();
		L.v(v.getId());
		switch (v.getId()) {
		case R.id.btn_back:
            this.onBackPressed();
			break;
		case R.id.layout_store:
			ly_nodata.setVisibility(View.GONE);
			tv_store.setTextColor(getResources().getColor(R.color.red));
			tv_bonus.setTextColor(getResources().getColor(R.color.black));
			tv_platform.setTextColor(getResources().getColor(R.color.black));
			tv_store_line.setBackgroundColor(getResources().getColor(R.color.red));
			tv_bonus_line.setBackgroundColor(getResources().getColor(R.color.white));
			tv_platform_line.setBackgroundColor(getResources().getColor(R.color.white));
			// cur_table changes before the refresh handling below, so any load started from here
			// or from a later pull targets the store tab.
			cur_table = IDX_STORE;
			// An empty list or an in-flight request shows the header spinner; otherwise a spinner
			// left over from another tab is closed, since all tabs share one refresh view.
			if (storeCoupon.isEmpty() || (requesting[cur_table] == 1)) {
				layout_refresh.headerRefreshing();
			} else {
				layout_refresh.onHeaderRefreshComplete();
			}
			lv_discount.setAdapter(storeAdapter);
			break;

		case R.id.layout_bonus:
			ly_nodata.setVisibility(View.GONE);
			tv_store.setTextColor(getResources().getColor(R.color.black));
			tv_bonus.setTextColor(getResources().getColor(R.color.red));
			tv_platform.setTextColor(getResources().getColor(R.color.black));
			
			tv_store_line.setBackgroundColor(getResources().getColor(R.color.white));
			tv_bonus_line.setBackgroundColor(getResources().getColor(R.color.red));
			tv_platform_line.setBackgroundColor(getResources().getColor(R.color.white));
			
			cur_table = IDX_BONUS;
			if (bonusCoupon.isEmpty() || (requesting[cur_table] == 1)) {
				layout_refresh.headerRefreshing();
			} else {
				layout_refresh.onHeaderRefreshComplete();
			}

			lv_discount.setAdapter(bonusAdapter);
			break;

		case R.id.layout_platform:
			ly_nodata.setVisibility(View.GONE);
			tv_store.setTextColor(getResources().getColor(R.color.black));
			tv_bonus.setTextColor(getResources().getColor(R.color.black));
			tv_platform.setTextColor(getResources().getColor(R.color.red));
			
			tv_store_line.setBackgroundColor(getResources().getColor(R.color.white));
			tv_bonus_line.setBackgroundColor(getResources().getColor(R.color.white));
			tv_platform_line.setBackgroundColor(getResources().getColor(R.color.red));
			cur_table = IDX_PLATFORM;
			// The platform tab calls requstData directly, without the header spinner, and only
			// while its list is empty; otherwise it just shows the cached list.
			if (platformCards.isEmpty()) {
				requstData();
			}

			lv_discount.setAdapter(platformAdapter);
			break;
		default:
			break;
		}
	}



	// 请求商户优惠卡
	private void requestStoreCards() {
		// Once a tab is marked -1, only a header refresh, which reloads from the first page, is
		// let through.
		if (requesting[IDX_STORE] == 1) {
			L.v("requesting...  ");
			return;
		}

		if (page[IDX_STORE] == -1 && req_type == 0) {
			L.v("no more data ");
			layout_refresh.onFooterRefreshComplete();
			layout_refresh.onHeaderRefreshComplete();
			return;
		}

		// Marked busy before sending, so overlapping pulls are dropped by the guard above until a
		// callback resets the flag.
		requesting[IDX_STORE] = 1;
		// A header refresh always starts at index 0; only a footer load continues from
		// page[IDX_STORE].
		int pageIndex = 0;
		if (req_type == 0) {
			pageIndex = page[IDX_STORE];
		}
		L.v("requesting... current page:" + pageIndex);

		// Captured as final so the later callbacks see the page this request was made for, even if
		// page[] changes in between.
		final int currentPage = pageIndex;

		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(ctx, "token"));
				put("type", "2");
				put("keywords", "");
				put("sstore_id", store.store_id);
				// Server pages are one-based: index 0 is sent as "1".
				put("page", String.valueOf(currentPage +1));
				put("api_version", "3.771");
			}
		};

		HttpRequest.getInstance().requestForResult(
				this,
				Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/",
				mHashMap, new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {
						// A network error leaves the page counter unchanged, so the next pull asks
						// for the same page again.
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						requesting[IDX_STORE] = 0;
						hideLoading();
					}

					@Override
					public void onComplete(String values) {
						// The spinners close at once, although the conversion below may still be
						// pending; its callbacks close them again.
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						// Each element of the "data" array is parsed into a Coupon from its JSON
						// text before conversion.
						ArrayList<Coupon> datas = new ArrayList<Coupon>();
						try {
							JSONArray Jarr = new JSONObject(values)
									.getJSONArray("data");
							L.v("JSONArray：" + Jarr.length());
							
							for (int index = 0; index < Jarr.length(); index++) {
								Coupon data = new Coupon(Jarr.get(index)
										.toString());
								datas.add(data);
							}
							
							// A non-empty page goes through Coupon.ConvationCoupon; the list, page
							// counter and busy flag are updated only in its AsyncRequest
							// callbacks.
							if (!datas.isEmpty()) {
								Coupon.ConvationCoupon(datas,
										new AsyncRequest() {

											@Override
											public void onFaile(Object result) {
												L.v(result);
												layout_refresh
														.onFooterRefreshComplete();
												layout_refresh
														.onHeaderRefreshComplete();
												// On conversion failure the flag is released and the
												// empty view shown; the existing coupons and page
												// counter stay as they were.
												requesting[IDX_STORE] = 0;
												hideLoading();
												ly_nodata.setVisibility(View.VISIBLE);
											}

											@Override
											public void onComplete(
													Object result) {
												ArrayList<Coupon> temps = (ArrayList<Coupon>) result;
												// Index 0 means a header refresh, so the old list is
												// cleared only once new data is ready, which keeps
												// the previous coupons visible until then.
												if (currentPage == 0) {
													storeCoupon.clear();
												}
												storeCoupon.addAll(temps);
												storeAdapter
														.notifyDataSetChanged();
												// The next footer index is one past the page just
												// loaded; for example, currentPage 2 (server page 3)
												// leaves page[IDX_STORE] at 3.
												page[IDX_STORE] = currentPage;
												page[IDX_STORE] = page[IDX_STORE] + 1;

												requesting[IDX_STORE] = 0;
												L.v("smartList size:"
														+ bonusCoupon.size());
												layout_refresh
														.onFooterRefreshComplete();
												layout_refresh
														.onHeaderRefreshComplete();
												hideLoading();
												// The empty view follows the list size after the
												// append, so it hides as soon as any coupon is
												// present.
												if (storeCoupon.size() == 0) {
													ly_nodata.setVisibility(View.VISIBLE);
												} else {
													ly_nodata.setVisibility(View.GONE);
												}

											}
										});
							} else {
								// An empty page still clears the list on a header refresh, so a
								// store that no longer has coupons shows the empty view.
								if (currentPage == 0) {
									storeCoupon.clear();
								}
								if (storeCoupon.size() == 0) {
									storeAdapter.notifyDataSetChanged();
									page[IDX_STORE] = currentPage;
									page[IDX_STORE] = page[IDX_STORE] + 1;
									L.v(" no data");
									if (storeCoupon.size() == 0) {
										ly_nodata.setVisibility(View.VISIBLE);
									} else {
										ly_nodata.setVisibility(View.GONE);
									}
								} else {
									L.v(" no more data");

								}

								// An empty page marks the tab as exhausted. Further footer loads
								// for this tab are refused.
								page[IDX_STORE] = -1;

								// The busy flag must also be cleared on this path; otherwise the
								// guard would refuse every later pull for this tab, header
								// refreshes included.
								requesting[IDX_STORE] = 0;
								L.v("storeCards size:" + storeCoupon.size());

								hideLoading();
								layout_refresh.onFooterRefreshComplete();
								layout_refresh.onHeaderRefreshComplete();
							}

						} catch (JSONException e) {
							// A malformed body or a missing "data" array is handled like a network
							// error: flags reset, spinners closed, lists untouched.
							onException(e);
						}

					}
				}, "GET", true);
	}

	// 请求本店红包
	private void requestBonusCenter() {
		// Same guard as for store cards: an exhausted bonus tab only accepts a header refresh.
		if (requesting[IDX_BONUS] == 1) {
			L.v("requesting...  ");
			return;
		}

		if (page[IDX_BONUS] == -1 && req_type == 0) {
			L.v("no more data ");
			layout_refresh.onFooterRefreshComplete();
			layout_refresh.onHeaderRefreshComplete();
			return;
		}

		// Bonus requests follow the same page and busy-flag protocol as store cards, keyed by
		// IDX_BONUS.
		requesting[IDX_BONUS] = 1;
		int pageIndex = 0;
		if (req_type == 0) {
			pageIndex = page[IDX_BONUS];
		}
		L.v("requesting... current page:" + pageIndex);

		final int currentPage = pageIndex;

		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(ctx, "token"));
				put("keywords", "");
				put("status", "");
				put("type", "0");
				put("sstore_id", store.store_id);
				// Besides the store id, the bonus query sends the latitude and longitude saved in
				// preferences; the page is again one-based.
				put("latitude",
						PreferenceUtils.getString(ctx, "latitude"));
				put("longitude",
						PreferenceUtils.getString(ctx, "longitude"));
				put("page", String.valueOf(currentPage +1));
			}
		};
		L.v(mHashMap);

		HttpRequest.getInstance().requestForResult(this,
				Constants.URL_EVI_CAR_API2_VAUE + "/bonus/search/", mHashMap,
				new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						requesting[IDX_BONUS] = 0;
						hideLoading();
					}

					@Override
					public void onComplete(String values) {
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						ArrayList<Bonus> datas = new ArrayList<Bonus>();
						try {
							JSONArray Jarr = new JSONObject(values)
									.getJSONArray("data");
							L.v("JSONArray：" + Jarr.length());
							
							for (int index = 0; index < Jarr.length(); index++) {
								Bonus data = new Bonus(Jarr.getString(index));
								datas.add(data);
							}
							
							if (!datas.isEmpty()) {
								// As with store coupons, a non-empty page goes through
								// Bonus.ConvationBonus, and the list changes only in its
								// callbacks.
								Bonus.ConvationBonus(datas,
										new AsyncRequest() {

											@Override
											public void onFaile(Object result) {
												L.v(result);
												layout_refresh
														.onFooterRefreshComplete();
												layout_refresh
														.onHeaderRefreshComplete();
												// Here only the flag, spinners and loading indicator
												// are reset; the list, page counter and empty view
												// keep their previous state.
												requesting[IDX_BONUS] = 0;
												hideLoading();
											}

											@Override
											public void onComplete(
													Object result) {
												ArrayList<Bonus> temps = (ArrayList<Bonus>) result;
												if (currentPage == 0) {
													bonusCoupon.clear();
												}
												bonusCoupon.addAll(temps);
												bonusAdapter
														.notifyDataSetChanged();
												// A converted page hides the empty view without
												// checking the list size, unlike the store tab.
												ly_nodata.setVisibility(View.GONE);
												page[IDX_BONUS] = currentPage;
												page[IDX_BONUS] = page[IDX_BONUS] + 1;

												requesting[IDX_BONUS] = 0;
												L.v("bonusCenter size:"
														+ bonusCoupon.size());
												layout_refresh
														.onFooterRefreshComplete();
												layout_refresh
														.onHeaderRefreshComplete();
												hideLoading();

											}
										});
							} else {
								if (currentPage == 0) {
									bonusCoupon.clear();
								}
								if (bonusCoupon.size() == 0) {
									bonusAdapter.notifyDataSetChanged();
									page[IDX_BONUS] = currentPage;
									page[IDX_BONUS] = page[IDX_BONUS] + 1;
									L.v(" no data");
									if (bonusCoupon.size() == 0) {
										ly_nodata.setVisibility(View.VISIBLE);
									} else {
										ly_nodata.setVisibility(View.GONE);
									}
								} else {
									L.v(" no more data");

								}

								// Example: after server pages 1 and 2 have arrived (page is 2), an
								// empty page 3 sets -1; a later footer pull stops at the guard,
								// while a header pull restarts from index 0.
								page[IDX_BONUS] = -1;

								requesting[IDX_BONUS] = 0;
								L.v("bonusCenter size:" + bonusCoupon.size());

								hideLoading();
								layout_refresh.onFooterRefreshComplete();
								layout_refresh.onHeaderRefreshComplete();
							}

						} catch (JSONException e) {
							// Parse failures reuse onException, so the bonus flag is released on
							// this path too.
							onException(e);
						}

					}
				}, "GET", true);
	}

	// 请求平台优惠卡
	private void requestPlatformCards() {
		// Platform cards use the same busy and exhausted guards, keyed by IDX_PLATFORM.
		if (requesting[IDX_PLATFORM] == 1) {
			L.v("requesting...  ");
			return;
		}

		if (page[IDX_PLATFORM] == -1 && req_type == 0) {
			L.v("no more data ");
			layout_refresh.onFooterRefreshComplete();
			layout_refresh.onHeaderRefreshComplete();
			return;
		}

		requesting[IDX_PLATFORM] = 1;
		int pageIndex = 0;
		if (req_type == 0) {
			pageIndex = page[IDX_PLATFORM];
		}
		L.v("requesting... current page:" + pageIndex);

		final int currentPage = pageIndex;

		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(ctx, "token"));
				put("type", "1");
				// The platform query leaves sstore_id and region_id empty, so it is not tied to
				// this activity's store.
				put("sstore_id", "");
				put("region_id", "");
				put("page", String.valueOf(currentPage + 1));
				put("api_version", "3.771");
			}
		};

		HttpRequest.getInstance().requestForResult(
				this,
				Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/",
				mHashMap, new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						requesting[IDX_PLATFORM] = 0;
						hideLoading();
					}

					@Override
					public void onComplete(String values) {
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						ArrayList<Coupon> datas = new ArrayList<Coupon>();
						try {
							JSONArray Jarr = new JSONObject(values)
									.getJSONArray("data");
							L.v("JSONArray：" + Jarr.length());
							
							for (int index = 0; index < Jarr.length(); index++) {
								Coupon data = new Coupon(Jarr.get(index)
										.toString());
								datas.add(data);
							}

							// There is no conversion step here, so a header refresh clears the
							// list right after parsing and before appending.
							if (currentPage == 0) {
								platformCards.clear();
							}

							if (!datas.isEmpty()) {
								platformCards.addAll(datas);
								platformAdapter.notifyDataSetChanged();
								// The next footer index is one past the current one; for example,
								// index 0 (server page 1) leaves 1.
								page[IDX_PLATFORM] = currentPage + 1;
								requesting[IDX_PLATFORM] = 0;
								hideLoading();
								ly_nodata.setVisibility(View.GONE);
							} else {
								// An empty page on an empty list still notifies the adapter;
								// either way the counter ends at -1 just below.
								if (platformCards.size() == 0) {
									platformAdapter.notifyDataSetChanged();
									page[IDX_PLATFORM] = currentPage;
									page[IDX_PLATFORM] = page[IDX_PLATFORM] + 1;
									L.v(" no data");
								} else {
									L.v(" no more data");

								}

								page[IDX_PLATFORM] = -1;

								requesting[IDX_PLATFORM] = 0;
								L.v("platformCards size:"
										+ platformCards.size());

								hideLoading();
								layout_refresh.onFooterRefreshComplete();
								layout_refresh.onHeaderRefreshComplete();

								// The empty view shows only when the platform list is still empty
								// after the whole response.
								if (platformCards.size() == 0) {
									ly_nodata.setVisibility(View.VISIBLE);
								} else {
									ly_nodata.setVisibility(View.GONE);
								}

							}

						} catch (JSONException e) {
							onException(e);
						}

					}
				}, "GET", true);
	}

	/**
	 * Dispatches a load for the tab in cur_table; callers set req_type first because each request
	 * method reads it, and an unknown cur_table does nothing.
	 */
	private void requstData() {
		L.v();
		switch (cur_table) {
		case IDX_STORE:
			requestStoreCards();
			break;
		case IDX_BONUS:
			requestBonusCenter();
			break;
		case IDX_PLATFORM:
			requestPlatformCards();
			break;
		}

	}

	/**
	 * Reads the tapped item from the adapter currently on the ListView and casts it according to
	 * cur_table, so the two must stay in step; platform items have no action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		switch (cur_table) {
		case IDX_STORE:
			Coupon coupon = (Coupon) parent.getAdapter().getItem(position);
			if (coupon != null) {
				// The coupon is wrapped in a UserCouponInfo and its id and type are read back out;
				// the detail screen receives those two strings plus type "2".
				UserCouponInfo user_coupon_info = new UserCouponInfo();
				user_coupon_info.coupon_info.coupon = coupon;
				bundle.putString("couponid",
						user_coupon_info.coupon_info.coupon.coupon_id);
				bundle.putString("coupontype",
						user_coupon_info.coupon_info.coupon.coupon_type);
				bundle.putString("type", "2");
				this.gotoActivityWithData(this, MyCouponDetailActivity.class,
						bundle, false);
			} else {
				L.v("coupon is null");
			}
			break;

		case IDX_BONUS:
			Bonus bonus = (Bonus) parent.getAdapter().getItem(position);
			if (bonus != null) {
				// A bonus tap passes only bonus_id to StoreBounsActivity.
				bundle.putString("bonus_id", bonus.bonus_id);
				this.gotoActivityWithData(this, StoreBounsActivity.class,
						bundle, false);
			} else {
				L.v("bonus is null");
			}

			break;
		case IDX_PLATFORM:
			break;
		}

	}

}
