/*
 * Shows a paged list of services returned by a server search, filtered by category, region, sort
 * order, keywords and the stored location, and opens a service or store detail screen when a row
 * is tapped. initUIWidget binds the adapter to service_list.data and fires the first request.
 * request builds the query from the fields the setters fill, and on reply replaces or extends that
 * shared list in place before notifying the adapter. The inherited requesting flag and page
 * counter keep one request in flight and record the last page loaded.
 */
package com.bridevio.icar.fragment;

import android.os.Bundle;
import android.view.View;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.home.ServiceDetailActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.adapter.ServiceListAdapter;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.ServiceList;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceListFragment extends ListFragment implements ServiceListAdapter.SvcOnClick {
	private ServiceListAdapter adapter;
	protected String key_words = "";
	protected SvcCate cate;
	protected String latitude;
	protected String longitude;
	/**
	 * Its data list is the adapter's backing list, so it is cleared and filled in place and never
	 * reassigned.
	 */
	private ServiceList service_list = new ServiceList();

	private String region_id = "";
	private String orderBy = "";

	public static ServiceListFragment getInstance(boolean isShowEtSearch) {
		ServiceListFragment listFragment = new ServiceListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowEtSearch", isShowEtSearch);
		listFragment.setArguments(bundle);
		return listFragment;
	}

	@Override
	protected void initUIWidget() {
		super.initUIWidget();
		et_search.setHint("请输入服务或门店");
		// The adapter is created once and reused when the view is rebuilt, so it keeps the same
		// backing list; onDestroy releases it.
		if (adapter == null) {
			adapter = new ServiceListAdapter(getActivity(), service_list.data,
					this, false, true);
		}
		lv_list.setAdapter(adapter);
		lv_list.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
		showLoading();
		request(true);
	}

	public void moveToFirst() {
		lv_list.setSelectionFromTop(1, 0);
	}

	@Override
	public void request(boolean isPullDown) {
		// Drops calls while a reply is pending, so a pull-down during a load-more cannot reset the
		// page mid-flight.
		if (requesting) {
			L.v("requesting...  ");
			return;
		}
		// Location is re-read only on pull-down; load-more reuses the first page's coordinates so
		// every page comes from the same position.
		if (isPullDown) {
			latitude = PreferenceUtils.getString(getActivity()
					.getApplicationContext(), "latitude");
			longitude = PreferenceUtils.getString(getActivity()
					.getApplicationContext(), "longitude");
		}
		// The server counts pages from 1: a pull-down sends page=1; after the first page loads,
		// page is 1, so load-more sends page=2.
		final int pageIndex = isPullDown ? 0 : page;
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("page", "" + (pageIndex + 1));
		if (cate != null) {
			mHashMap.put("cate_id", "" + cate.cate_id);
		}
		mHashMap.put("region_id", "" + region_id);
		mHashMap.put("order_type", orderBy);
		mHashMap.put("latitude", "" + latitude);
		mHashMap.put("longitude", "" + longitude);
		mHashMap.put("keywords", "" + key_words);

		requesting = true;
		HttpRequest.getInstance().requestForResult(
				getActivity().getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + "/sstore/service_search/",
				mHashMap, new AsyncListener() {
					@Override
					public void onException(Object exceptionInfo) {
						requesting = false;
						layout_refresh.onHeaderRefreshComplete();
						layout_refresh.onFooterRefreshComplete();
						hideLoading();
						// On failure, existing rows stay visible behind a toast; only an empty
						// list switches to the no-data layout.
						if (service_list.data != null
								&& service_list.data.size() > 0) {
							ToastUtil.showToast("网络异常，请刷新再试");
						} else {
							setNoDataLayout(true, true, "您搜索的内容不存在，请重新搜索");
						}
					}

					@Override
					public void onComplete(String values) {

						ServiceList temp = (new Gson()).fromJson(values,
								ServiceList.class);
						temp.Coord(getActivity());
						// A first-page reply replaces the rows and later pages append. The merge
						// happens before the empty checks below, which read the merged size.
						if (pageIndex == 0) {
							service_list.data.clear();
						}
						service_list.data.addAll(temp.data);
						adapter.notifyDataSetChanged();

						ly_nodata.setVisibility(View.GONE);
						// An empty first page shows the no-data layout. An empty later page only
						// shows a "no more data" toast.
						if (pageIndex == 0 && service_list.data.size() == 0) {
                            setNoDataLayout(false, true, "您搜索的内容不存在，请重新搜索",true);
						} else if (temp.data.isEmpty()) {
							ToastUtil.showToast("没有更多数据");
						}
						// page advances only when rows arrived, so after an empty reply the next
						// load-more asks for the same page again.
						if (!temp.data.isEmpty()) {
							page = pageIndex + 1;
						}
						requesting = false;
						layout_refresh.onHeaderRefreshComplete();
						layout_refresh.onFooterRefreshComplete();
						hideLoading();
					}
				}, "GET", true);
	}

	public void setCate(SvcCate cate) {
		this.cate = cate;
	}

	public void setRegion(String regionId) {
		region_id = regionId;
	}

	public void setKeyWords(String keyWords) {
		key_words = keyWords;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Returns one store per loaded service, in list order, so index i matches row i; repeated
	 * stores are kept.
	 */
	public ArrayList<Store> getStores() {
		ArrayList<Store> stores = new ArrayList<Store>();
		for (int i = 0; i < service_list.data.size(); i++) {
			stores.add(service_list.data.get(i).store);
		}
		return stores;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.et_search:
			Bundle bundle_search = new Bundle();
			bundle_search.putInt("REQ", 2);
			gotoActivityWithData(getActivity(), SearchListActivity.class,
					bundle_search, false);
			break;
		}
	}

	@Override
	public void svcOnClick(int pos, int type) {
		Bundle bundle = new Bundle();
		switch (type) {
		case 0:
			final ServiceInfo service_info = new ServiceInfo();
			//深度复制解决方案
			service_info.service  = new Service(new Gson().toJson(service_list.data.get(pos)));
			bundle.putSerializable("DATA", service_info);
			bundle.putString("service_id", service_info.service.svc_id);

			gotoActivityWithData(getActivity(), ServiceDetailActivity.class,
					bundle, false);
			break;
		case 1:
			final StoreInfo store_info = new StoreInfo();
			//深度复制解决方案
			store_info.store =  new Store(new Gson().toJson(service_list.data.get(pos).store)) ;
			bundle.putSerializable("DATA", store_info);
			L.v(pos + "当前门店ID：" + store_info.store.store_id);
			gotoActivityWithData(getActivity(), StoreDetailActivity.class,
					bundle, false);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.unregistBrocast();
		}
	}

}
