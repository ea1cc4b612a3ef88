/*
 * Shows a list of nearby stores under three sort tabs, loading pages from a remote service through
 * a pull-to-refresh view. Each tab index (0, 1, 2) selects its own StoreList in mStores and its
 * own slots in page and requesting, so tabs keep their loaded rows when the user switches between
 * them. Header refresh calls request with a pull-down flag that restarts at the first page, and
 * footer refresh appends the next page; both parse the reply in paraseData. Outside keyword-search
 * mode, the last successful first-page reply is written to a file cache and shown at startup
 * before the network reply arrives. A host must call setReqValue, setKeyWords and isHideItemCoupon
 * before the view is created, because initUIWidget reads them only once.
 */
package com.bridevio.icar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.common.view.PullToRefreshView.OnFooterRefreshListener;
import com.bridevio.common.view.PullToRefreshView.OnHeaderRefreshListener;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.adapter.StoreAdapter;
import com.bridevio.icar.adapter.StoreAdapter.OnBounsListener;
import com.bridevio.icar.adapter.StoreAdapter.OnCouponClickListener;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreDeserializer;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.StoreList;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Tab index, requesting flag and page counter all use the same 0..2 index, and request, paraseData
 * and clearOtherTables rely on that alignment.
 */
public class StoreListFragment extends BaseFragment implements
		OnHeaderRefreshListener, OnFooterRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String REQ = "REQ";
	public static final int REQ_STORELIST_DEFAULT = 0;
	public static final int REQ_STORELIST_SORT_BY_SMART = 1;
	public static final int REQ_STORELIST_SORT_BY_DISTANCE = 2;
	public static final int REQ_STORELIST_SORT_BY_KEY = 3;

	public PullToRefreshView layout_refresh;
	protected ListView lv_list;
	private StoreAdapter adapter;
	private OnCouponClickListener clickListener;
	private OnBounsListener bounsListener;
	private OnStoreInformationClickListener informationClickListener;
	protected boolean isShowEditTextSearch;
	public boolean hide_item_coupon = false;
	protected View vg_context;
	protected String key_words = "";

	/**
	 * Index of the tab whose list the adapter currently shows; header and footer refreshes always
	 * load this table.
	 */
	protected int cur_table = 0;
	/**
	 * Mode chosen by setReqValue; it decides the starting tab, the empty-list text, whether the
	 * cache is used and whether order_by follows the tab.
	 */
	private int REQ_VALUE = REQ_STORELIST_DEFAULT;
	private String region_id = "";
	/**
	 * Zero-based count of pages already loaded per table; the server receives this value plus one.
	 */
	private int[] page = { 0, 0, 0 };
	/**
	 * Set to 1 while a request for that table is in flight, so a second pull on the same table is
	 * ignored until onComplete or onException resets it.
	 */
	private int[] requesting = { 0, 0, 0 };
	/**
	 * Indexed by table_flag, not by cur_table, when the order_by parameter is built.
	 */
	private String[] order_by = { "keywords", "distance", "hot" };

	protected String latitude;
	protected String longitude;
	protected SvcCate cate;
	
	protected Button btn_refresh;
	private Button btn_l;
	private Button btn_r;
	protected ViewGroup ll_search_button;
	protected ViewGroup ly_nodata;
	protected TextView tv_nodata;
	
	private boolean isFistLoadData = true;
	/**
	 * Keys 0, 1 and 2 are created in initUIWidget; any other key would give null and fail in the
	 * code that reads data.
	 */
	protected HashMap<Integer, StoreList> mStores;
	private RelativeLayout rl_smart;
	private RelativeLayout rl_distance;
	private RelativeLayout rl_hot;
	private RelativeLayout rl_open;
	private View v_smart;
	private View v_distance;
	private View v_hot;
	private View v_open;
	private TextView tv_open_or_all;
	private ImageView img_arr;
	private LinearLayout ll_open;
	private TextView tv_bussiness;
	private TextView tv_all;
	
	private View v_bg;
	
	/**
	 * Stays null in the default mode, and setNoDataLayout then falls back to its built-in
	 * empty-result text.
	 */
	private String str_nodatra;
	/**
	 * Sent as store_status on every request; selectOpenOrAll and requestData switch it between 1
	 * and 0.
	 */
	private int store_status = 1;
	private int table_flag = 1;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		vg_context = inflater.inflate(R.layout.fragment_store_list, null);
		return vg_context;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUIWidget(savedInstanceState);
	}

	/**
	 * Binds views and listeners, builds the three per-tab lists and the adapter, then starts the
	 * first load, either from the cache plus a header refresh or, in keyword mode, by a direct
	 * request.
	 */
	protected void initUIWidget(Bundle savedInstanceState) {
		L.v();
		ly_nodata = (ViewGroup) vg_context.findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) vg_context.findViewById(R.id.tv_nodata);
		tv_nodata.setOnClickListener(this);
		btn_refresh = (Button)vg_context.findViewById(R.id.btn_refresh);
		
		rl_smart = (RelativeLayout) vg_context.findViewById(R.id.rl_smart);
		rl_distance = (RelativeLayout) vg_context.findViewById(R.id.rl_distance);
		rl_hot = (RelativeLayout) vg_context.findViewById(R.id.rl_hot);
		rl_open = (RelativeLayout) vg_context.findViewById(R.id.rl_open);
		img_arr = (ImageView) vg_context.findViewById(R.id.img_arr);
		rl_smart.setSelected(true);
		v_smart = vg_context.findViewById(R.id.v_smart);
		v_distance = vg_context.findViewById(R.id.v_distance);
		v_hot = vg_context.findViewById(R.id.v_hot);
		v_open = vg_context.findViewById(R.id.v_open);
		tv_open_or_all = (TextView) vg_context.findViewById(R.id.tv_open_or_all);
		ll_open = (LinearLayout) vg_context.findViewById(R.id.ll_open);
		tv_bussiness = (TextView) vg_context.findViewById(R.id.tv_bussiness);
		tv_all = (TextView) vg_context.findViewById(R.id.tv_all);
		v_bg = vg_context.findViewById(R.id.v_bg);
		
		tv_bussiness.setSelected(true);
		ll_open.setOnClickListener(this);
		tv_bussiness.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		v_bg.setOnClickListener(this);
		rl_smart.setOnClickListener(this);
		rl_distance.setOnClickListener(this);
		rl_hot.setOnClickListener(this);
		rl_open.setOnClickListener(this);
		img_arr.setOnClickListener(this);
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setOnClickListener(this);
		
		layout_refresh = (PullToRefreshView) vg_context
				.findViewById(R.id.layout_refresh);
		lv_list = (ListView) vg_context
				.findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(this);
		layout_refresh.setOnHeaderRefreshListener(this);
		layout_refresh.setOnFooterRefreshListener(this);
		
		ll_search_button = (ViewGroup) vg_context.findViewById(R.id.ll_search_button);
		ll_search_button.setVisibility(View.GONE);
		
		mStores = new HashMap<Integer,StoreList>(){{
			put(0, new StoreList());
			put(1, new StoreList());
			put(2, new StoreList());
		}};
		
		// Example: setReqValue(REQ_STORELIST_SORT_BY_KEY) gives cur_table 1 and highlights the
		// distance tab; the default mode leaves cur_table at 0 and str_nodatra null.
		switch (REQ_VALUE) {
		case REQ_STORELIST_SORT_BY_SMART:
			cur_table = 0;
			str_nodatra = "您搜索的内容不存在，请重新搜索";
			break;
		case REQ_STORELIST_SORT_BY_DISTANCE:
		case REQ_STORELIST_SORT_BY_KEY:
			cur_table = 1;
			str_nodatra = "您的附近没有门店";
			changTabState(R.id.rl_distance);
			break;

		default:
			break;
		}
		// Restores keywords saved in onSaveInstanceState, so a recreated fragment repeats the same
		// search.
		if (savedInstanceState != null) {
			key_words = savedInstanceState.getString("key_words");
		}
		// The adapter starts on the current tab's list; onClick later passes it another tab's list
		// through update.
		adapter = new StoreAdapter(getActivity(),
				mStores.get(cur_table).data);
		if (hide_item_coupon) {
			adapter.hideCoupon();
		}
		lv_list.setAdapter(adapter);

		// The adapter's callbacks read the fragment's listener fields only when a click happens,
		// so the setters may be called before or after the view is built.
		adapter.setOnCouponClickListener(new OnCouponClickListener() {

			@Override
			public void clickCoupon() {
				if (clickListener != null) {
					clickListener.clickCoupon();
				}
			}
		});
		adapter.setOnBounsListener(new OnBounsListener() {
			
			@Override
			public void clickBouns() {
				if (bounsListener != null) {
					bounsListener.clickBouns();
				}
				
			}
		});
		
		// Keyword searches skip the cache and load straight from the network; other modes read the
		// file cache off the UI thread first.
		if(REQ_VALUE != REQ_STORELIST_SORT_BY_KEY){
			new Thread(){

				@Override
				public void run() {
					try {
						data_cache = FileCacheManager.getInstance().readNearStoreCache();
						Activity activity = getActivity();
						// The fragment may have been detached while the file was read; without an
						// activity there is no UI thread to post to, so the load stops.
						if (activity == null) {
							return;
						}
						// Either way a header refresh is started, so cached rows are shown only
						// until fresh data replaces them.
						if(!TextUtils.isEmpty(data_cache)){
							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// The cached reply is parsed into table 0 as a first page,
									// which clears that list before filling it.
									paraseData(data_cache, 0, 0,true);
									hasCache = true;
									layout_refresh.headerRefreshing();
								}
							});
						}else{
							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									layout_refresh.headerRefreshing();
								}
							});
							
						}
					} catch (IOException e) {
						// A failed cache read still starts a network refresh, so the list does not
						// stay empty.
						e.printStackTrace();
						Activity activity = getActivity();
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									layout_refresh.headerRefreshing();
								}
							});
						}
					}
				}
				
			}.start();
			
		}else{

			showLoading();
			request(cur_table, true);
		
		}
		
	}

	private String data_cache;
	private boolean hasCache;
	/**
	 * A network error shows its own message and leaves the list visible; any other call shows
	 * nodaText, or a default if it is empty, and hides the list. isGone hides the refresh button
	 * whenever the no-data panel is shown.
	 */
	protected void setNoDataLayout(boolean isNetworkError, boolean isNoData,String nodaText,boolean isGone) {
		
		if (isNetworkError) {
			tv_nodata.setText("网络异常，请刷新再试");
			ly_nodata.setVisibility(View.VISIBLE);
			if(isGone){
				btn_refresh.setVisibility(View.GONE);
			}else{
				btn_refresh.setVisibility(View.VISIBLE);
			}
		} else {
			tv_nodata.setText(TextUtils.isEmpty(nodaText) ? "您搜索的内容不存在，请重新搜索" : nodaText);
			if (isNoData) {
				ly_nodata.setVisibility(View.VISIBLE);
				if(isGone){
					btn_refresh.setVisibility(View.GONE);
				}else{
					btn_refresh.setVisibility(View.VISIBLE);
				}
			} else {
				ly_nodata.setVisibility(View.GONE);
			}
			layout_refresh.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Loads one page for table; isPullDown restarts from the first page and rereads the saved
	 * location, otherwise the next page after page[table] is requested.
	 */
	public void request(final int table, final boolean isPullDown) {
		L.v();
		layout_refresh.setVisibility(View.VISIBLE);
		// A duplicate call while this table is loading only logs, and the refresh spinner keeps
		// running until the earlier request finishes.
		if (requesting[table] == 1) {
			L.v("requesting...  ");
		} else {
			// 非关键字搜索时固定按距离排序
			if(REQ_VALUE != REQ_STORELIST_SORT_BY_KEY){
				table_flag = 1;
			}else{
				table_flag = table;
			}
				requesting[table] = 1;
				// Example: the first pull-down sends page=1 and, if rows come back, sets
				// page[table] to 1; the next footer load sends page=2.
				final int p = isPullDown ? 0 : page[table];
				L.v("requesting... current page:" + p);
				// Footer loads reuse the coordinates read at the last pull-down, so every page of
				// one list is ranked from the same location.
				if(isPullDown){
					latitude = PreferenceUtils.getString(getActivity().getApplicationContext(),
							"latitude");
					longitude = PreferenceUtils.getString(getActivity().getApplicationContext(),
							"longitude");
				}
				// Outside keyword mode table_flag is 1, so order_by is "distance" whatever tab is
				// shown.
				HashMap<String, String> mHashMap = new HashMap<String, String>() {
					{
						put("token",PreferenceUtils.getString(getActivity(), "token", ""));
						put("keywords", "" + key_words);
						put("latitude", "" + latitude);
						put("longitude", "" + longitude);
						put("region_id", "");
						put("num", "" + 10);
						put("order_by", order_by[table_flag]);
						put("page", "" + (p + 1));
						put("store_status", "" + store_status);
					}
				};

				HttpRequest.getInstance().requestForResult(
						getActivity(),
						Constants.URL_EVI_CAR_API2_VAUE
								+ "/sstore/get_nearby_sstores/",
						mHashMap, new AsyncListener() {

							@Override
							public void onException(Object exceptionInfo) {
								hideLoading();
								layout_refresh.onFooterRefreshComplete();
								layout_refresh.onHeaderRefreshComplete();
								// When the table already has rows they stay on screen and only a
								// toast reports the failure; an empty table gets the full
								// network-error panel with its refresh button.
								if (mStores.get(table).data != null
										&& mStores.get(table).data.size() > 0) {
									ToastUtil.showToast("网络异常，请刷新再试");
								} else {
									setNoDataLayout(true, true, "您搜索的内容不存在，请重新搜索",false);
								}
								L.v(exceptionInfo);
								requesting[table] = 0;
							}

							@Override
							public void onComplete(final String values) {
								layout_refresh.setVisibility(View.VISIBLE);
								if(REQ_VALUE == REQ_STORELIST_SORT_BY_KEY){
									ll_search_button.setVisibility(View.VISIBLE);
								}
								// The host activity, if it implements OnRequestFinishedListener,
								// is told about every successful reply before it is parsed.
								if (getActivity() instanceof OnRequestFinishedListener) {
									((OnRequestFinishedListener) getActivity()).OnRequestFinished();
								}
								
								final StoreList temp = paraseData(values, p, table,isPullDown);

								// An empty first page means the search found nothing, so the
								// no-data panel is shown without a refresh button; an empty later
								// page only means the end of the list.
								if (p == 0
										&& mStores.get(table).data
												.size() == 0) {

									setNoDataLayout(false, true, str_nodatra,true);

								} else if (temp.data.isEmpty()) {
									ToastUtil.showToast("没有更多数据");
								}
								// The page counter moves only when rows arrive, so after an empty
								// page the next footer load asks for the same page again.
								if (!temp.data.isEmpty())
									page[table] = p + 1;
								L.v("data[:" + cur_table + "].size():"
										+ mStores.get(cur_table).data.size());
								requesting[table] = 0;

								hideLoading();
								layout_refresh.onFooterRefreshComplete();
								layout_refresh.onHeaderRefreshComplete(); 
								// Only a non-empty first page outside keyword mode is cached, and
								// the file is written on a background thread.
								if(isPullDown && REQ_VALUE != REQ_STORELIST_SORT_BY_KEY && !temp.data.isEmpty()) {
									isFistLoadData = false;
									new Thread(){

										@Override
										public void run() {
											try {
												FileCacheManager.getInstance().writeNearStoreCache(values);
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
										
									}.start();
								}
							}
						}, "GET", true);
			}
	}

	@NonNull
	private StoreList paraseData(String values, int p, int table,boolean isPullDown) {
		Gson gson = new GsonBuilder().registerTypeAdapter(Store.class,
				new StoreDeserializer()).create();
		StoreList temp = gson.fromJson(values, StoreList.class);
		temp.Coord(getActivity());
		if (p == 0) {
			mStores.get(table).data
					.clear();
		}
		mStores.get(table).data
				.addAll(temp.data);
		adapter.notifyDataSetChanged();
		if(isPullDown)
			lv_list.setSelection(0);
		// Keeps the last parsed reply, whether it came from the network or from the cache file.
		data_cache = values;
		return temp;
	}

	// 设置分类
	public void setCate(SvcCate cate) {
		this.cate = cate;

	}

	public void setRegion(String str) {
		this.region_id = str;
	}

	public void setKeyWords(String str) {
		this.key_words = str;
	}
    
	
	/**
	 * Must be called before onViewCreated; initUIWidget reads this value once to choose the tab,
	 * text and loading path.
	 */
	public void setReqValue(int req) {
		REQ_VALUE = req;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.et_search:
			Bundle bundle = new Bundle();
			bundle.putInt(REQ, 1);
			gotoActivityWithData(getActivity(), SearchListActivity.class,bundle, false);
			break;

		case R.id.btn_refresh:
			// Hides the error panel and starts a header refresh, which calls onHeaderRefresh and
			// so request(cur_table, true).
			layout_refresh.setVisibility(View.VISIBLE);
			ly_nodata.setVisibility(View.GONE);
			layout_refresh.headerRefreshing();
			break;
			
		case R.id.tv_bussiness:
			layout_refresh.setVisibility(View.VISIBLE);
			ly_nodata.setVisibility(View.GONE);
			adapter.update(mStores.get(cur_table).data);
			adapter.notifyDataSetChanged();
			selectOpenOrAll(1);
			break;
		case R.id.tv_all:
			layout_refresh.setVisibility(View.VISIBLE);
			ly_nodata.setVisibility(View.GONE);
			adapter.update(mStores.get(cur_table).data);
			adapter.notifyDataSetChanged();
			selectOpenOrAll(0);
			break;
		// A tap on the dimmed background closes the status drop-down and restores the highlight of
		// the current tab.
		case R.id.v_bg:
			ll_open.setVisibility(View.GONE);
			changTabState(R.id.ll_open);
			img_arr.setImageResource(R.drawable.icon_gray_down);
			break;
		case R.id.rl_distance:
			layout_refresh.setVisibility(View.VISIBLE);
			ly_nodata.setVisibility(View.GONE);
			changTabState(R.id.rl_distance);
			cur_table = 1;
			layout_refresh.setVisibility(View.VISIBLE);
			// Switching tabs keeps each tab's rows and page count, so returning to a loaded tab
			// costs no request.
			adapter.update(mStores.get(cur_table).data);
			adapter.notifyDataSetChanged();
			if(mStores
					.get(cur_table).data.isEmpty())
			layout_refresh.headerRefreshing();
			break;
		case R.id.rl_smart:
			layout_refresh.setVisibility(View.VISIBLE);
			ly_nodata.setVisibility(View.GONE);
			changTabState(R.id.rl_smart);
			cur_table = 0;
			adapter.update(mStores.get(cur_table).data);
			adapter.notifyDataSetChanged();
			if(mStores
					.get(cur_table).data.isEmpty())
			layout_refresh.headerRefreshing();
			break;
		case R.id.rl_hot:
			layout_refresh.setVisibility(View.VISIBLE);
			ly_nodata.setVisibility(View.GONE);
			changTabState(R.id.rl_hot);
			cur_table = 2;
			adapter.update(mStores.get(cur_table).data);
			adapter.notifyDataSetChanged();
			if(mStores
					.get(cur_table).data.isEmpty())
			layout_refresh.headerRefreshing();
			break;
		case R.id.rl_open:
			// Toggles the status drop-down; opening highlights its tab and points the arrow up,
			// closing restores the current tab's highlight.
			if(ll_open.getVisibility() == View.GONE){
				changTabState(R.id.rl_open);
				ll_open.setVisibility(View.VISIBLE);
				img_arr.setImageResource(R.drawable.icon_red_up);
			}else{
				ll_open.setVisibility(View.GONE);
				changTabState(R.id.ll_open);
				img_arr.setImageResource(R.drawable.icon_gray_down);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * i is the new store_status (0 all, 1 open); only a real change clears the other tables and
	 * reloads, and the drop-down is closed in every case.
	 */
	private void selectOpenOrAll(int i) {
		ll_open.setVisibility(View.VISIBLE);
		switch (i) {
		case 0:
			tv_open_or_all.setText("全部门店");
			// Other tabs are emptied because their rows were loaded with the old status; the
			// current tab is cleared by the first-page reply that the header refresh triggers.
			if(store_status != 0){
				store_status = 0;
				clearOtherTables();
				tv_all.setSelected(true);
				tv_bussiness.setSelected(false);
				layout_refresh.headerRefreshing();
				ll_open.setVisibility(View.GONE);
			}else{
				ll_open.setVisibility(View.GONE);
			}
			break;

		case 1:
			tv_open_or_all.setText("营业门店");
			if(store_status != 1){
				store_status = 1;
				clearOtherTables();
				tv_bussiness.setSelected(true);
				tv_all.setSelected(false);	
				layout_refresh.headerRefreshing();
				ll_open.setVisibility(View.GONE);
			}else{
				ll_open.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// Closing the menu resets the arrow and moves the highlight back from the status tab to
		// the current sort tab.
		img_arr.setImageResource(R.drawable.icon_gray_down);
		changTabState(R.id.ll_open);
		
	}

	/**
	 * Empties and resets the page count of every tab except cur_table, so those tabs reload on
	 * their next visit.
	 */
	private void clearOtherTables() {
		for (int t = 0; t < page.length; t++) {
			if (t != cur_table) {
				mStores.get(t).data.clear();
				page[t] = 0;
			}
		}
	}

	/**
	 * Marks one tab as selected and shows its underline; R.id.ll_open means "no menu open" and
	 * reselects the tab for cur_table.
	 */
	private void changTabState(int id) {
		switch (id) {
		case R.id.ll_open:
			rl_smart.setSelected(false);
			rl_distance.setSelected(false);
			rl_hot.setSelected(false);
			rl_open.setSelected(false);
			v_smart.setVisibility(View.INVISIBLE);
			v_distance.setVisibility(View.INVISIBLE);
			v_hot.setVisibility(View.INVISIBLE);
			v_open.setVisibility(View.INVISIBLE);
			// Recursion calls the matching tab case, which also hides the drop-down and resets the
			// arrow.
			if(cur_table == 0){
				changTabState(R.id.rl_smart);
			}else if(cur_table == 1){
				changTabState(R.id.rl_distance);
			}else if(cur_table == 2){
				changTabState(R.id.rl_hot);
			}
			break;
		case R.id.rl_distance:
			rl_smart.setSelected(false);
			rl_distance.setSelected(true);
			rl_hot.setSelected(false);
			rl_open.setSelected(false);
			v_smart.setVisibility(View.INVISIBLE);
			v_distance.setVisibility(View.VISIBLE);
			v_hot.setVisibility(View.INVISIBLE);
			v_open.setVisibility(View.INVISIBLE);
			ll_open.setVisibility(View.GONE);
			img_arr.setImageResource(R.drawable.icon_gray_down);
			break;
		case R.id.rl_smart:
			rl_smart.setSelected(true);
			rl_distance.setSelected(false);
			rl_hot.setSelected(false);
			rl_open.setSelected(false);
			v_smart.setVisibility(View.VISIBLE);
			v_distance.setVisibility(View.INVISIBLE);
			v_hot.setVisibility(View.INVISIBLE);
			v_open.setVisibility(View.INVISIBLE);
			ll_open.setVisibility(View.GONE);
			img_arr.setImageResource(R.drawable.icon_gray_down);
			break;
		case R.id.rl_hot:
			rl_smart.setSelected(false);
			rl_distance.setSelected(false);
			rl_hot.setSelected(true);
			rl_open.setSelected(false);
			v_smart.setVisibility(View.INVISIBLE);
			v_distance.setVisibility(View.INVISIBLE);
			v_hot.setVisibility(View.VISIBLE);
			v_open.setVisibility(View.INVISIBLE);
			ll_open.setVisibility(View.GONE);
			img_arr.setImageResource(R.drawable.icon_gray_down);
			break;
		// This case leaves the drop-down and arrow alone, since the caller opens the drop-down
		// right after it.
		case R.id.rl_open:
			rl_smart.setSelected(false);
			rl_distance.setSelected(false);
			rl_hot.setSelected(false);
			rl_open.setSelected(true);
			v_smart.setVisibility(View.INVISIBLE);
			v_distance.setVisibility(View.INVISIBLE);
			v_hot.setVisibility(View.INVISIBLE);
			v_open.setVisibility(View.VISIBLE);
			break;
		}
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pulling up loads the next page of the tab on screen.
		request(cur_table,false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down reloads the first page of the tab on screen, replacing its rows.
		request(cur_table,true);
	}

	public interface OnKeyWordsChangedListener {
		public String OnKeyWordsChanged();
	}

	/**
	 * Optional callback for the host activity, checked with instanceof on each successful reply.
	 */
	public interface OnRequestFinishedListener {
		public void OnRequestFinished();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (informationClickListener != null) {
			informationClickListener.onClickInformation();
		}
		// The item is read back from the adapter, so the position matches whichever tab's list is
		// shown.
		Store store = (Store) parent.getAdapter().getItem(position);
		if (store != null) {
			StoreInfo store_info = new StoreInfo();
			store_info.store = store;
			Bundle bundle = new Bundle();
			// StoreDetailActivity receives the chosen store wrapped in a StoreInfo under the
			// "DATA" key.
			bundle.putSerializable("DATA", store_info);
			L.v(store_info.store.store_id + store_info.store.store_name);
			gotoActivityWithData(getActivity(), StoreDetailActivity.class, bundle, false);
		}
		
	}
	
	/**
	 * Unlike selectOpenOrAll, this reloads even when the status has not changed.
	 */
	public void requestData(int cruSelect){
		store_status = cruSelect;
		clearOtherTables();
		layout_refresh.headerRefreshing();
	}
	
	/**
	 * Returns the live map, so callers see and can change the rows that the fragment displays.
	 */
	public HashMap<Integer, StoreList> getStores(){
		return mStores;
		
	}
	
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in initUIWidget when the fragment is recreated.
		outState.putString("key_words",key_words);
	}

    /**
     * Used when the adapter reports a coupon click; null means such clicks are ignored.
     */
    public void setOnCouponClickListener(OnCouponClickListener clickListener) {
    	this.clickListener = clickListener;
    }
    
    public void setOnBounsListener(OnBounsListener bounsListener) {
		this.bounsListener = bounsListener;
	}
    
	public void setOnStoreInformationClickListener(OnStoreInformationClickListener informationClickListener) {
		this.informationClickListener = informationClickListener;
	}
	
	public interface OnStoreInformationClickListener {
		void onClickInformation();
	}
    
	/**
	 * Takes effect only if called before the view is created, because initUIWidget checks the flag
	 * once when it builds the adapter.
	 */
	public void isHideItemCoupon(boolean is) {
		this.hide_item_coupon = is;
	}
}
