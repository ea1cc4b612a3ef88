/*
 * Lists the fuel records of the month passed in the "month" extra, loaded page by page. Pull-down
 * reloads page 1 and pull-up loads the next page. Page 1 replaces the shared list and later pages
 * are appended. After each change the first record of each run of equal days is flagged to show
 * its time. A swipe-menu delete posts to the server and removes the row locally. The last reply
 * with a non-zero page count is cached and shown on open.
 */
package com.bridevio.icar.activity.carfiles;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.swipemenulistview.SwipeMenu;
import com.bridevio.common.swipemenulistview.SwipeMenuCreator;
import com.bridevio.common.swipemenulistview.SwipeMenuItem;
import com.bridevio.common.swipemenulistview.SwipeMenuListView;
import com.bridevio.common.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.common.view.PullToRefreshView.OnFooterRefreshListener;
import com.bridevio.common.view.PullToRefreshView.OnHeaderRefreshListener;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.OilRecordListAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.OilRecordListData;
import com.bridevio.icar.entry.OilRecordListData.InfoBean;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class OilRecordActivity extends MyBaseActivity implements OnHeaderRefreshListener,OnFooterRefreshListener,OnMenuItemClickListener,Observer{
	@ViewInject(R.id.layout_nodata)
	View layout_nodata;
	@ViewInject(R.id.tv_nodata)
	TextView tv_nodata;
	@ViewInject(R.id.btn_refresh)
	Button btn_refresh;
	@ViewInject(R.id.tv_group_year)
	TextView tv_group_year;
	@ViewInject(R.id.tv_group_month)
	TextView tv_group_month;
	@ViewInject(R.id.tv_group_money)
	TextView tv_group_money;
	@ViewInject(R.id.btn_add_record)
	Button btn_add_record;
	@ViewInject(R.id.rl_no_record)
	View rl_no_record;
	@ViewInject(R.id.tv_no_oil_record)
	TextView tv_no_oil_record;
	@ViewInject(R.id.btn_back)
	Button btn_back;
	@ViewInject(R.id.layout_refresh)
	PullToRefreshView layout_refresh;
	@ViewInject(R.id.ll_list)
	View ll_list;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.lv_oil_record)
	SwipeMenuListView lv_oil_record;
	private OilRecordListAdapter adapter;
	/**
	 * "year-month" string from the intent, sent as cost_time; it is null if the caller did not
	 * supply the extra.
	 */
	private String month;
	/**
	 * One cache entry is shared by every month and page, so it holds whichever qualifying reply
	 * came last.
	 */
	private final String OIL_RECORD_CACHE="oil_record_cache";
	/**
	 * Backing list handed to the adapter; loads, page appends and deletes all mutate it in place.
	 */
	private List<InfoBean> list = new ArrayList<OilRecordListData.InfoBean>();
	/**
	 * page is the last requested page, starting at 1; page_count comes from the last reply with
	 * records and stays 0 until one arrives.
	 */
	private int page=1;
	private int page_count=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_record);
		ViewUtils.inject(this);
		Sessions.getinstance().addObserver(this);
		month = getIntent().getStringExtra("month");
		initView();
		setListener();
		getCache();
		layout_refresh.headerRefreshing();
	}
	private void getCache(){
		String cacheStr = FileCacheManager.getInstance().getAsString(OIL_RECORD_CACHE);
		if(!isEmpty(cacheStr)){
			OilRecordListData data=new Gson().fromJson(cacheStr, OilRecordListData.class);
			// The month string is split on "-", so index 0 is the year and index 1 the month; a
			// value without "-" would make index 1 out of range.
			String [] date_time = data.getDate_time_month().split("-");
			tv_group_year.setText(date_time[0]+"年");
			tv_group_month.setText(date_time[1]+"月");
			tv_group_money.setText("￥"+data.getTotal_cost());
			// page is still 1 during onCreate, so the cached page replaces the list.
			if (page == 1) {
				list.clear();
			}
			list.addAll(data.getInfo());
			// Flags a record when its day differs from the previous record's: days 12, 12, 9, 12
			// flag positions 0, 2 and 3, so the grouping relies on records arriving ordered by
			// day.
			int group_date = -1;
			for (InfoBean infoBean : list) {
				int day = Integer.parseInt(infoBean.getDate_time_day());
				if (group_date != day) {
					group_date = day;
					infoBean.setShow_time(true);
				}
			}
			adapter.update(list);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * The page parameter shadows the field; inside the callbacks page == 1 tests this request's
	 * page, not the current field value.
	 */
	private void requstData(final int page){
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("api_version", "3.771");
		mHashMap.put("car_id", UserService.getCarId(getApplicationContext()));
		mHashMap.put("cost_time", month);
		mHashMap.put("page", page + "");
		HttpRequest.getInstance().requestForResult(getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + "/consumelog/get_oil_logs", mHashMap,
				new AsyncListener() {
					@Override
					public void onComplete(String values) {
						Log.d("tag", values);
						OilRecordListData data = new Gson().fromJson(values, OilRecordListData.class);
						// A page count of 0 is treated as no records; the list and cache are left
						// as they were and the empty panel is shown.
						if (data.getPage_count() != 0) {
							FileCacheManager.getInstance().put(OIL_RECORD_CACHE, values);
							page_count = data.getPage_count();
							String[] date_time = data.getDate_time_month().split("-");
							tv_group_year.setText(date_time[0] + "年");
							tv_group_month.setText(date_time[1] + "月");
							tv_group_money.setText("￥" + data.getTotal_cost());
							if (page == 1) {
								list.clear();
							}
							list.addAll(data.getInfo());
							int group_date = -1;
							for (InfoBean infoBean : list) {
								int day = Integer.parseInt(infoBean.getDate_time_day());
								if (group_date != day) {
									group_date = day;
									infoBean.setShow_time(true);
								}
							}
							adapter.update(list);
							adapter.notifyDataSetChanged();
							ll_list.setVisibility(View.VISIBLE);
							rl_no_record.setVisibility(View.GONE);
							layout_nodata.setVisibility(View.GONE);
						} else {
							ll_list.setVisibility(View.GONE);
							rl_no_record.setVisibility(View.VISIBLE);
							layout_nodata.setVisibility(View.GONE);
						}
						// Both completions are called whichever gesture started the request, so
						// neither indicator stays spinning.
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
					}

					@Override
					public void onException(Object exceptionInfo) {
						ll_list.setVisibility(View.GONE);
						rl_no_record.setVisibility(View.GONE);
						layout_nodata.setVisibility(View.VISIBLE);
						layout_refresh.onFooterRefreshComplete();
						layout_refresh.onHeaderRefreshComplete();
					}
				}, "GET", true);
	}
	private void initView(){
		tv_title.setText("加油记录");
		Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_record_one_record);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		tv_right.setCompoundDrawables(rightDrawable, null, null, null);
		tv_right.setText("记一记");
		tv_right.setTextSize(14);
		tv_right.setCompoundDrawablePadding(5);
		tv_right.setGravity(Gravity.CENTER_VERTICAL);
		tv_right.setVisibility(View.VISIBLE);
		btn_refresh.setVisibility(View.VISIBLE);
		
		tv_nodata.setText("网络异常，请检查网络后点击刷新");
		adapter = new OilRecordListAdapter();
		adapter.setContext(OilRecordActivity.this);
		adapter.setLayoutInflater(LayoutInflater.from(OilRecordActivity.this));

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};

		lv_oil_record.setAdapter(adapter);
		lv_oil_record.setMenuCreator(creator);
		lv_oil_record.setOnMenuItemClickListener(this);
	}
	private void setListener(){
		layout_refresh.setOnHeaderRefreshListener(this);
		layout_refresh.setOnFooterRefreshListener(this);
	}
	@OnClick({R.id.btn_back,R.id.tv_right,R.id.btn_add_record,R.id.btn_refresh})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_right:
			case R.id.btn_add_record:
				Bundle bundle = new Bundle();
				bundle.putInt("jump_type",1);
				gotoActivityWithData(OilRecordActivity.this, AddConsumeDetailActivity.class, bundle, false);
				break;
			case R.id.btn_refresh:
				// Resets to page 1 so the reply replaces the list instead of appending.
				page=1;
				requstData(page);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is advanced before the check: with page_count 3 and page 3 it becomes 4, the
		// toast is shown and page is set back to 3. With page_count 0 page drops to 0 until the
		// next header refresh.
		page++;
		if(page <= page_count){
			requstData(page);
		}else{
			ShowToast("没有更多了");
			page=page_count;
			layout_refresh.onFooterRefreshComplete();
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page=1;
		requstData(page);
	}
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// position indexes the same list the adapter shows, so it matches the swiped row.
		final OilRecordListData.InfoBean oilInfo = list.get(position);
		HashMap<String, String> hashMap = new HashMap<String,String>();
		hashMap.put("token", UserService.getToken(getApplicationContext()));
		hashMap.put("api_version", "3.771");
		hashMap.put("car_id", UserService.getCarId(getApplicationContext()));
		hashMap.put("record_id",oilInfo.getRecord_id());
		hashMap.put("type","1");
		showLoading();
		HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE+"/consumelog/delete_log",hashMap, new AsyncListener() {
			@Override
			public void onComplete(String values) {
				// The row is removed on any completed reply; the reply body is not inspected.
				hideLoading();
				list.remove(oilInfo);
				// When the last row is gone, page 1 is reloaded so the server reply decides
				// between the list and the no-record panel.
				if(list.isEmpty()){
					page=1;
					requstData(page);
				}else{
					// Re-runs the day grouping so the row after a removed first-of-day record can
					// get its time flag.
					int group_date = -1;
					for (InfoBean infoBean : list) {
						int day = Integer.parseInt(infoBean.getDate_time_day());
						if (group_date != day) {
							group_date = day;
							infoBean.setShow_time(true);
						}
					}
					adapter.update(list);
					adapter.notifyDataSetChanged();
					// Called only when records remain after the delete; the empty-list branch
					// reloads instead.
					Sessions.getinstance().deleteOilRecord();
				}
			}
			@Override
			public void onException(Object exceptionInfo) {
				// On failure the list is left unchanged and only the loading indicator is hidden.
				hideLoading();
			}
		},"POST",true);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if (null != data) {
			SessionInfo session = (SessionInfo) data;
			// A newly added record reloads the list only while page is 1, so appended pages beyond
			// the first are not reset.
			if (session.getAction() == Sessions.ADD_CONSUME_RECORD_SUCCESS && page == 1) {
				layout_refresh.headerRefreshing();
			}
		}
		
	}
	@Override
	protected void onDestroy() {
		// Stops Sessions callbacks once the activity is destroyed.
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}
}
