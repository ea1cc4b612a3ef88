/*
 * Paged, searchable bonus coupon list built on ListFragment's search box, refresh layout and
 * paging state. request reloads from page 0 on pull-down or appends the next page, sending
 * keyword, stored coordinates and a 1-based page to the bonus search endpoint, and merges results
 * into the one BonusList the adapter shows. It also reloads when Sessions reports
 * UPDATE_BONUS_LIST.
 */
package com.bridevio.icar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.home.StoreBounsActivity;
import com.bridevio.icar.adapter.BonusCouponAdapter;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.entry.BonusList;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 优惠券列表
 */
public class BonusCouponListFragment extends ListFragment implements Observer{
	private BonusCouponAdapter adapter;
	protected String key_words="";
	protected String longitude;
	protected String latitude;
	/**
	 * The adapter is built over bonus.data, so results are merged into this list in place and the
	 * adapter is then notified.
	 */
	private BonusList bonus = new BonusList();
	
	public static BonusCouponListFragment getInstance(boolean isShowEtSearch) {
		
		BonusCouponListFragment fragment = new BonusCouponListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowEtSearch", isShowEtSearch);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected void initUIWidget() {
		super.initUIWidget();
		et_search.setHint("请输入红包、门店");

		adapter = new BonusCouponAdapter(getActivity(), bonus.data);
		lv_list.setAdapter(adapter);
		
		request(true);
		// Removed again in onDestroy so Sessions does not keep notifying a destroyed fragment.
		Sessions.getinstance().addObserver(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Sessions.getinstance().deleteObserver(this);
	}

	@Override
	protected void request(final boolean isPullDown) {
		super.request(isPullDown);
		// Skip when a load is in flight; the flag is set below and cleared in both callbacks.
		if (this.requesting)
			return;
		// Only a pull-down refreshes coordinates and, when the host activity supplies them, the
		// keywords; load-more reuses the previous values so later pages match the first.
		if (isPullDown) {
			latitude = PreferenceUtils.getString(this.getActivity(), "latitude", "");
			longitude = PreferenceUtils.getString(this.getActivity(), "longitude", "");

			if(getActivity() instanceof ListFragment.OnKeyWordsChangedListener) {
				key_words = ((OnKeyWordsChangedListener) getActivity()).OnKeyWordsChanged();
			}
		}

		// Pull-down asks for index 0, load-more for the saved page; the server gets index+1, e.g.
		// after the first load page is 1, so the next load-more sends page=2.
		final int requestPage = isPullDown ? 0 : page;
		L.v("requesting... current page:" + requestPage);
		this.requesting = true;

		HashMap<String, String> mHashMap = new HashMap<String, String>() {
            {
                put("token", PreferenceUtils.getString(getActivity(), "token"));
                put("keywords", key_words+"");
                put("status","");
                put("sstore_id","");
                put("latitude",latitude+"");
                put("longitude",longitude+"");
                put("page", String.valueOf(requestPage+1));
            }
        };

		HttpRequest.getInstance().requestForResult(this.getActivity(), Constants.URL_EVI_CAR_API2_VAUE+"/bonus/search/", mHashMap,
				new AsyncListener() {

			@Override
			public void onException(Object exceptionInfo) {
				layout_refresh.onFooterRefreshComplete();
				layout_refresh.onHeaderRefreshComplete();
				requesting = false;
				// With rows already shown, a toast keeps them; with none, the no-data layout is
				// shown instead.
				if (bonus.data != null && bonus.data.size() > 0) {
					ToastUtil.showToast("网络异常，请刷新再试");
				} else {
					setNoDataLayout(true, true, "您搜索的内容不存在，请重新搜索");
				}
			}

			@Override
			public void onComplete(String values) {
				BonusList temp = new Gson().fromJson(values, BonusList.class);

				temp.Coord(getActivity());

				if (requestPage == 0)
					bonus.data.clear();
				bonus.data.addAll(temp.data);
				adapter.notifyDataSetChanged();
				setNoDataLayout(false, false);
				// An empty first page shows the no-data layout; an empty later page only toasts
				// that there is no more.
				if (requestPage == 0 && bonus.data.size() == 0) {
					setNoDataLayout(false, true, "您搜索的内容不存在，请重新搜索", true);
				} else {
					if (temp.data.isEmpty()) {
						ToastUtil.showToast("没有更多数据");
					}
				}

				// page advances only when rows arrived, so an empty load-more asks for the same
				// page next time.
				if (!temp.data.isEmpty()) {
					page = requestPage + 1;
				}
				requesting = false;
				layout_refresh.onHeaderRefreshComplete();
				layout_refresh.onFooterRefreshComplete();
			}
		}, "GET", true);
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);		
		switch (v.getId()) {
		case R.id.et_search:
			Bundle bundle = new Bundle();
			bundle.putInt("REQ", 4);
			this.gotoActivityWithData(this.getActivity(), SearchListActivity.class, bundle, false);
			break;
		}
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Bonus bonus = (Bonus) parent.getAdapter().getItem(position);
		if(bonus == null) {
			L.v("bonus is null");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("bonus_id", bonus.bonus_id);
		gotoActivityWithDataForResult(getActivity(), StoreBounsActivity.class, bundle, 1, false);
	}

	/**
	 * 设置搜索框关键字 
	 * @param keyWords
	 */
	public void setKeyWords(String keyWords) {
		// Only stored here; a pull-down overwrites it when the host activity is an
		// OnKeyWordsChangedListener.
		key_words = keyWords;
	}

	@Override
	public void update(Observable observable, Object data) {
		SessionInfo info = (SessionInfo) data;
		if(info.getAction() == Sessions.UPDATE_BONUS_LIST) {
			L.d("通知红包中心刷新");
			request(true);
		}
	}
}
