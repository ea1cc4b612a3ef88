/*
 * Lists coupons for one category, paged from the coupon search endpoint, with a file cache keyed
 * by category id. On first init a background thread reads the cached reply and, if there is one,
 * shows it on the UI thread before starting a header refresh. Category "0" instead takes its rows
 * from the hosting StoreCardActivity and reloads them whenever that activity reports a successful
 * load. Each non-empty pull-down reply is written back to the cache. isFirstInit and requesting
 * guard the first load and keep one request in flight, and coupon.data is the adapter's list,
 * mutated in place.
 */
package com.bridevio.icar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bridevio.common.dialog.LoadingDialog;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.coupon.StoreCardActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.StoreCouponAdapter;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.CouponList;
import com.bridevio.icar.entry.StoreCardCouponDatas;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

/**
 * 门店的优惠券列表
 */

public class StoreCouponListFragment extends ListFragment {

	/**
	 * cateId selects the category, and "0" switches to the activity-fed mode. isShowEtSearch also
	 * decides whether the loading indicator is used.
	 */
	public static StoreCouponListFragment getInstance(boolean isShowEtSearch,
			String cateId) {
		StoreCouponListFragment listFragment = new StoreCouponListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowEtSearch", isShowEtSearch);
		bundle.putString("cateId", cateId);
		listFragment.setArguments(bundle);
		return listFragment;
	}

	private StoreCouponAdapter adapter;

	protected String key_words = "";
	
	private CouponList coupon = new CouponList();

	/**
	 * Copied from the isShowEtSearch argument; when true, the loading indicator is neither shown
	 * nor hidden.
	 */
	private boolean isNotShowLoading = true;
	/**
	 * Stays true until the first network reply or failure. Until then, requests in category "0"
	 * mode return at once.
	 */
	private boolean isFirstInit = true;

	/**
	 * Latest raw reply JSON, from either the cache file or the network, stored by parseData.
	 */
	private String data_cache;
	private boolean hasCache;

	@Override
	protected void initUIWidget() {
		super.initUIWidget();
		et_search.setHint("请输入服务门店或服务名");
		adapter = new StoreCouponAdapter(getActivity(), coupon.data, true);
		lv_list.setAdapter(adapter);
		// The finish callback does nothing; the dialog is dismissed in onComplete when the first
		// reply arrives.
		mLoadingDialog = new LoadingDialog(getActivity(),
				new LoadingDialog.IDialogFinish() {
					@Override
					public void dialogFinish() {
					}
				}, false);

		isNotShowLoading = getArguments().getBoolean("isShowEtSearch");
		if (!isNotShowLoading) {
			showLoading();
		}

		// With a cateId, the first init or an empty list goes through the cache or the activity.
		// Without a cateId, an empty list triggers a plain request. A rebuilt view that already
		// has rows and is past its first init reloads nothing.
		if ((isFirstInit || coupon.data.isEmpty())
				&& !TextUtils.isEmpty(getArguments().getString("cateId"))) {
			if (!TextUtils.equals("0", getArguments().getString("cateId"))) {

				new Thread() {
					@Override
					public void run() {
						try {
							data_cache = FileCacheManager.getInstance()
									.readStroeCardCache(
											getArguments().getString("cateId"));
							// The fragment can detach while the file is being read, so the
							// activity is checked before posting to the UI thread.
							Activity activity = getActivity();
							if (activity == null) {
								return;
							}
							if (!TextUtils.isEmpty(data_cache)) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The cached reply is merged as page 0, replacing any
										// rows; the header refresh then replaces it again with
										// fresh data.
										parseData(data_cache, 0, true);
										hasCache = true;
										layout_refresh.headerRefreshing();
									}
								});
							} else {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										layout_refresh.headerRefreshing();
									}
								});
							}
						} catch (IOException e) {
							// A failed cache read still starts the refresh, so the list loads from
							// the network either way.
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

			} else {
				// Category "0": the header spinner is shown and the rows come from the activity
				// rather than a request.
				layout_refresh.headerRefreshing();
				getData();
			}
		} else if (coupon.data.isEmpty()) {
			request(true);
		}
	}

	private void getData() {
		// Does nothing unless the host is a StoreCardActivity.
		if (getActivity() instanceof StoreCardActivity) {

			StoreCardActivity storeCardActivity = ((StoreCardActivity) getActivity());
			// Page 0 makes updateUI replace the rows with the activity's current data.
			updateUI(0, storeCardActivity.getStoreCardCouponDatas());
			storeCardActivity
					.setOnLoadingCompleteListener(new StoreCardActivity.OnLoadingCompleteListener() {
						@Override
						public void complete(boolean isSuccess) {
							// Each successful load calls getData again, which reloads the rows and
							// registers the listener anew, replacing the previous one.
							isFirstInit = false;
							layout_refresh.onHeaderRefreshComplete();
							if (isSuccess) {

								getData();

							}
						}
					});
		}
	}

	private LoadingDialog mLoadingDialog;

	@Override
	protected void request(final boolean isPullDown) {
		// The superclass call runs before the guards, even when this call then returns early.
		super.request(isPullDown);
		if (requesting) {
			L.v("requesting...  ");
			return;
		}

		// In category "0" mode the first rows come from the activity, so network requests are
		// skipped until isFirstInit clears.
		if (TextUtils.equals("0", getArguments().getString("cateId"))
				&& isFirstInit) {
			return;
		}

		// On pull-down, a host activity that implements the listener supplies the keywords,
		// overriding any value given to setKeyWords.
		if (isPullDown
				&& getActivity() instanceof ListFragment.OnKeyWordsChangedListener) {
			key_words = ((ListFragment.OnKeyWordsChangedListener) getActivity())
					.OnKeyWordsChanged();
		}

		// Same paging as elsewhere: after the first page, page is 1, so load-more sends page=2.
		final int pageIndex = isPullDown ? 0 : page;
		L.v("requesting... current page:" + pageIndex);

		requesting = true;
		// An instance-initializer block on an anonymous HashMap subclass fills the query.
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(getActivity(), "token",
						""));
				put("cate_id", getArguments().getString("cateId"));
				put("keywords", "" + key_words);
				put("latitude", PreferenceUtils.getString(getActivity(),
						"latitude", ""));
				put("longitude", PreferenceUtils.getString(getActivity(),
						"longitude", ""));
				put("sstore_id", "");
				put("page", String.valueOf(pageIndex + 1));
				put("type", "2");
				put("api_version", "3.771");
			}
		};

		HttpRequest.getInstance().requestForResult(
				getActivity(),
				Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/",
				mHashMap, new AsyncListener() {
					@Override
					public void onException(Object exceptionInfo) {
						// A failure also ends the first-init state, so later category "0" requests
						// reach the network.
						isFirstInit = false;
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						requesting = false;
						if (coupon.data != null && coupon.data.size() > 0) {
							ToastUtil.showToast("网络异常，请刷新再试");
						} else {
							setNoDataLayout(true, true, "您搜索的内容不存在，请重新搜索");
						}
						if (!isNotShowLoading) {
							hideLoading();
						}
					}

					@Override
					public void onComplete(String values) {
						if (isFirstInit) {
							mLoadingDialog.dismiss();
							isFirstInit = false;
						}
						CouponList temp = parseData(values, pageIndex,
								isPullDown);

						// The merged list is checked: an empty first page shows the no-data
						// layout, and an empty later page only shows a toast.
						if (pageIndex == 0 && coupon.data.size() == 0) {
							setNoDataLayout(false, true, "您搜索的内容不存在，请重新搜索",
									true);
						} else if (temp.data.isEmpty()) {
							ToastUtil.showToast("没有更多数据");
						}
						// page advances only when rows arrived, so an empty reply makes the next
						// load-more retry the same page.
						if (!temp.data.isEmpty()) {
							page = pageIndex + 1;
						}
						requesting = false;
						layout_refresh.onHeaderRefreshComplete();
						layout_refresh.onFooterRefreshComplete();
						if (!isNotShowLoading) {
							hideLoading();
						}

						// Only non-empty first pages are cached, and the write happens off the UI
						// thread; an empty result leaves the previous cache file in place.
						if (isPullDown && !temp.data.isEmpty()) {
							new Thread() {
								@Override
								public void run() {
									try {
										FileCacheManager
												.getInstance()
												.writeStroeCardCache(
														values,
														getArguments()
																.getString(
																		"cateId"));
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}.start();
						}

					}
				}, "GET", true);
	}

	@NonNull
	private CouponList parseData(String values, int p, boolean isPullDown) {
		// Parses the reply JSON, merges it through updateUI, and keeps the raw string in
		// data_cache.
		StoreCardCouponDatas datas = (new Gson()).fromJson(values,
				StoreCardCouponDatas.class);

		CouponList temp = updateUI(p, datas);
		data_cache = values;
		return temp;
	}

	@NonNull
	private CouponList updateUI(int p, StoreCardCouponDatas datas) {
		// Copies datas.list into a fresh CouponList and runs Coord on it. Page 0 clears the shared
		// rows first; other pages append. The temp list is returned so callers can tell whether
		// this page was empty.
		CouponList temp = new CouponList();
		temp.data.addAll(datas.list);
		temp.Coord(getActivity());
		
		if (p == 0) {
			coupon.data.clear();
		}
		coupon.data.addAll(temp.data);
		adapter.notifyDataSetChanged();

		// Always hides the no-data layout; callers show it again when the merged list turns out
		// empty.
		setNoDataLayout(false, false);
		return temp;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.et_search:
			MobclickAgent.onEvent(getActivity(), "discount_search");
			Bundle bundle = new Bundle();
			bundle.putInt("REQ", 3);
			gotoActivityWithData(getActivity(), SearchListActivity.class,
					bundle, false);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Takes the tapped row from the adapter. A null item is only logged.
		final Coupon coupon = (Coupon) parent.getAdapter().getItem(position);
		MobclickAgent.onEvent(getActivity(), "discount_card");
		if (coupon == null) {
			L.v("coupon is null");
		} else {
			Bundle bundle = new Bundle();
			UserCouponInfo user_coupon_info = new UserCouponInfo();
			user_coupon_info.coupon_info.coupon = coupon;
			StoreInfo store_info = new StoreInfo();
			// The detail screen receives the coupon's store plus the coupon id and type as
			// strings; user_coupon_info only serves as a holder for reading them.
			store_info.store = coupon.store;
			bundle.putSerializable("DATA", store_info);
			bundle.putString("couponid", user_coupon_info.coupon_info.coupon.coupon_id);
			bundle.putString("coupontype", user_coupon_info.coupon_info.coupon.coupon_type);
			bundle.putString("type", "2");
			bundle.putBoolean("extra_type_is_store", false);

			gotoActivityWithData(getActivity(), MyCouponDetailActivity.class,
					bundle, false);
		}
	}

	public void setKeyWords(String keyWords) {
		key_words = keyWords;
	}

}
