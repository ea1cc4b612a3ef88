/*
 * Lists the user's red packets page by page in a pull-to-refresh list and opens a detail screen
 * for a tapped one. request builds the query, sends it, and merges the parsed reply into
 * user_bonus, whose data list was handed to the adapter in initUI, so changing it and notifying
 * redraws the rows. A requesting flag allows one request at a time. Pulling the header and the
 * refresh button reload from the first page, and pulling the footer loads the next page. isRefresh
 * decides whether the empty panel's button retries or leads to claiming packets.
 */
package com.bridevio.icar.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyListView;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MyBonusAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.entry.UserBonusList;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.SharedPreferencesUtil;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyBonusActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private Context ctx = this;
	/**
	 * 返回按钮
	 */
	private Button btn_back;
	/**
	 * 标题
	 */
	private TextView tv_title;
	/**
	 * 红包列表
	 */
	private MyListView lv_bonus;
	/**
	 * 数据源
	 */
	private UserBonusList user_bonus = new UserBonusList();
	/**
	 * 红包列表的适配器
	 */
	private MyBonusAdapter adapter;
	/**
	 * 经纬度
	 */
	private String latitude, longitude;
	/**
	 * 请求锁 0未请求 1正在请求
	 */
	private int requesting = 0;
	/**
	 * 第几页
	 */
	private int page = 0;
	private PullToRefreshView layout_refresh;
	/**
	 * 没有红包时显示的页面
	 */
	private RelativeLayout ly_nodata;
	/**
	 * 没有红包是显示的文字
	 */
	private TextView tv_nodata;
	/**
	 * 没有红包是显示的按钮
	 */
	private Button btn_nodata_refresh;
	/**
	 * 点击按钮时，需要刷新，还是去领取红包的标志，false为去领取红包
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_bonus);
		new SharedPreferencesUtil(this, getApplicationInfo().packageName);
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的红包");
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		tv_title.requestFocus();
		lv_bonus = (MyListView) findViewById(R.id.lv_bonus);
		adapter = new MyBonusAdapter(ctx, false);
		adapter.setLayoutInflater(getLayoutInflater());
		adapter.update(user_bonus.data);
		lv_bonus.setAdapter(adapter);
		ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		tv_nodata.setText("您的红包空无一物");
		btn_nodata_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_nodata_refresh.setOnClickListener(this);
		layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
		layout_refresh.setOnHeaderRefreshListener(this);
		layout_refresh.setOnFooterRefreshListener(this);
		lv_bonus.setOnItemClickListener(this);
		// First load: show the spinner and fetch page one with freshly read coordinates.
		showLoading();
		request(1);
	}

	/**
	 * 初始化列表数据
	 */
	public void request(final int req_type) {
		// Calls made while a request is pending are only logged and dropped.
		if (requesting == 1) {
			L.v("requesting...  ");
		} else {
			// Only a reload (req_type 1) reads the saved coordinates again; a next-page call
			// reuses the last ones.
			if (req_type == 1) {
				latitude = PreferenceUtils.getString(getApplicationContext(), "latitude");
				longitude = PreferenceUtils.getString(getApplicationContext(), "longitude");
			}
				// page counts the pages loaded so far. A reload uses 0 and a next-page call uses
				// page, and the server is sent requestPage + 1; e.g. after two pages have loaded,
				// page is 2 and the request asks for page 3.
				final int requestPage = req_type == 0 ? page : 0;
				requesting = 1;
				// The other filters are sent with the same fixed values on every call; only the
				// token, coordinates and page vary.
				HashMap<String, String> mHashMap = new HashMap<String, String>() {
					{
						put("token", PreferenceUtils.getString(ctx, "token"));// 用户登录token验证码
						put("keywords", "");// 搜索关键词
						put("status", "-1");// 接受状态
						put("type", "1");// 红包类型
						put("sstore_id", "");// 店铺id
						put("bonus_type", "0");// 红包类型
						put("latitude", latitude);// 用户纬度
						put("longitude", longitude);// 用户经度
						put("page", (requestPage + 1) + "");// 分页index
					}
				};
				L.v(mHashMap);
				HttpRequest.getInstance().requestForResult(ctx, Constants.URL_EVI_CAR_API2_VAUE + "/bonus/user_bonus_list/", mHashMap, new AsyncListener() {
					@Override
					public void onException(Object info) {
						// Clears the lock and stops both indicators, whichever pull started the
						// call.
						requesting = 0;
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
						hideLoading();
						// The error panel appears only when there are no rows; rows already shown
						// stay, and isRefresh puts the button in retry mode.
						if (user_bonus.data==null||user_bonus.data.size() <= 0) {
							isRefresh = true;
							tv_nodata.setText("网络异常，请刷新再试");
							ly_nodata.setVisibility(View.VISIBLE);
							btn_nodata_refresh.setVisibility(View.VISIBLE);
							btn_nodata_refresh.setText("刷新");
						}
					}

					@Override
					public void onComplete(String values) {
						UserBonusList temp = new Gson().fromJson(values, UserBonusList.class);
						temp.Coord(context);
						// A reload replaces the list; a next page appends to it.
						if (requestPage == 0) {
							user_bonus.data.clear();
						}
						user_bonus.data.addAll(temp.data);
						adapter.notifyDataSetChanged();
						ly_nodata.setVisibility(View.GONE);
						// Empty after a reload: show the empty message and set isRefresh false, so
						// the button's tap leads to claiming packets instead of retrying.
						if (requestPage == 0 && user_bonus.data.size() == 0) {
							ly_nodata.setVisibility(View.VISIBLE);
							btn_nodata_refresh.setVisibility(View.GONE);
							btn_nodata_refresh.setText("领取红包");
							tv_nodata.setText("您的红包空无一物");
							isRefresh = false;
						} else if (temp.data.isEmpty()) {
							ToastUtil.showToast("没有更多数据");
						}
						// page advances only when rows came back, so after an empty next page the
						// next footer pull asks for the same page again.
						if (!temp.data.isEmpty()) {
							page = requestPage + 1;
						}
						requesting = 0;
						layout_refresh.onHeaderRefreshComplete();
						layout_refresh.onFooterRefreshComplete();
						hideLoading();
					}
				}, "GET", true);
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_refresh:
			// true retries from page one; false opens the packet-claim screen through Sessions and
			// closes this one.
			if (isRefresh) {
				showLoading();
				request(1);
			} else {
				Sessions.getinstance().toCouponCenterBonus();
				finish();
			}
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pull loads the page after the last one loaded.
		request(0);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pull reloads from the first page with fresh coordinates.
		request(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(this, "my_pocket_details");
		Adapter mAdapter = parent.getAdapter();
		UserBonus bonus = (UserBonus) mAdapter.getItem(position);
		if (null == bonus) {
			L.v("bonus is null");
		} else {
			Bundle mBundle = new Bundle();

			mBundle.putSerializable("DATA", bonus);
			// bonus_type "2" opens the oil-card detail screen and every other type opens the
			// general one; the packet goes along as the serializable DATA extra.
			if ("2".equals(bonus.bonus.bonus_type)) {
				gotoActivityWithData(this, MyOilcardBonusDetailActivity.class, mBundle, false);
			} else {
				gotoActivityWithData(this, MyBonusDetailActivity.class, mBundle, false);
			}
		}
	}

}
