/*
 * Lists the user's purchased coupons in a pull-to-refresh ListView, loaded page by page from the
 * user_coupon_list endpoint. onCreate builds the widgets, and initLogic then loads page one. A
 * header pull reloads from the first page through request(1). A footer pull or the retry button
 * asks for the next page through request(0). The requesting flag stops overlapping calls, and page
 * remembers how far loading has got. When the list is empty, the no-data panel's button either
 * retries loading or opens the coupon center, depending on isRefresh.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.CouponCenterActivity;
import com.bridevio.icar.adapter.MyCouponAdapter;
import com.bridevio.icar.entry.UserCoupon;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.entry.UserCouponList;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的卡券包
 * 
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener, Observer {

	private PullToRefreshView layout_refresh;

	private ListView lv_coupon;

	private MyCouponAdapter adapter;
	
	/**
	 * Zero-based index of the next page a footer pull asks for; it moves only after a page comes
	 * back with rows.
	 */
	private int page = 0;
	
	/**
	 * Holds the rows of every loaded page; a first-page load clears it and later pages append to
	 * it.
	 */
	private UserCouponList user_coupon = new UserCouponList();

	/**
	 * Set to 1 while a request is in flight and 0 otherwise; request() returns at once while it is
	 * 1.
	 */
	private int requesting = 0;

	private RelativeLayout ly_nodata;
	
	/**
	 * Chooses what the no-data button does: true retries loading, false opens
	 * CouponCenterActivity.
	 */
	private boolean isRefresh = true;
	private TextView tv_nodata;
	private Button btn_nodata_refresh;
	private Button btn_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		initUIWidget();
		initLogic();
		// Registers for session events so update() can start a refresh; onDestroy removes the
		// registration.
		Sessions.getinstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}

	protected void initUIWidget() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		btn_nodata_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_nodata_refresh.setOnClickListener(this);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的卡券包");
		tv_title.setFocusable(true);
	    tv_title.setFocusableInTouchMode(true);
	    tv_title.requestFocus();

		lv_coupon = (ListView) findViewById(R.id.lv_coupon);
		adapter = new MyCouponAdapter(context,false);

		ly_nodata = (RelativeLayout)findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		tv_nodata.setText("您还没有购买本店卡/悦行券");

		// Gives the adapter the initially empty list before it is attached to the ListView.
		adapter.update(user_coupon.data);

		lv_coupon.setAdapter(adapter);

		layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
		layout_refresh.setOnHeaderRefreshListener(this);
		layout_refresh.setOnFooterRefreshListener(this);
		lv_coupon.setOnItemClickListener(this);

	}

	protected void initLogic() {
		showLoading();
		request(1);
	}
	
	/**
	 * req_type 0 fetches the page at index page, and any other value reloads from index 0. The
	 * server's page parameter is one-based, so index 0 is sent as "1"; after two successful loads
	 * page is 2 and a footer pull sends "3".
	 */
	private void request(int req_type) {
		if (requesting == 1 || page == -1) {
	    	L.v("requesting...  ");
	        return;
	    }
	    if (page == -1) {
	    	L.v("no more data ");
	        layout_refresh.onFooterRefreshComplete();
	        layout_refresh.onHeaderRefreshComplete();
	    }else{
	    	final int pageIndex;
	    	if (req_type == 0) {
	    		pageIndex = page;
	    	} else {
	    		pageIndex = 0;
	    	}
	    	
	    	 requesting = 1;
		     HashMap<String, String> mHashMap = new HashMap<String, String>() {
		         {
		        	    put("token", PreferenceUtils.getString(context,"token"));
						put("page", String.valueOf(pageIndex + 1));
						put("api_version", "3.771");
		         }
		     };
		     HttpRequest.getInstance().requestForResult(context,
					Constants.URL_EVI_CAR_API2_VAUE+"/activity/user_coupon_list/", mHashMap,
					new AsyncListener() {
						@Override
						public void onException(Object exceptionInfo) {
							requesting = 0;
					        layout_refresh.onFooterRefreshComplete();
					        layout_refresh.onHeaderRefreshComplete();
							hideLoading();
							// The error panel appears only when nothing is listed yet; if rows are
							// already shown they stay, and the failure only ends the refresh
							// animation.
							if (user_coupon.data == null ||user_coupon.data.size() <= 0) {
								isRefresh = true;
								tv_nodata.setText("网络异常，请刷新再试");
								ly_nodata.setVisibility(View.VISIBLE);
								btn_nodata_refresh.setVisibility(View.VISIBLE);
								btn_nodata_refresh.setText("刷新");
							}
						}

						@Override
						public void onComplete(String values) {
							UserCouponList temp = new Gson().fromJson(values, UserCouponList.class);
							temp.Coord(context);
							// A reload from the first page replaces the list instead of appending
							// to it.
							if (pageIndex == 0) {
								user_coupon.data.clear();
							}
							user_coupon.data.addAll(temp.data);
							adapter.notifyDataSetChanged();
							ly_nodata.setVisibility(View.GONE);
							// An empty first page turns the panel button into a buy link, and
							// isRefresh false routes its click to the coupon center.
							if (pageIndex == 0 && user_coupon.data.size() == 0) {
								ly_nodata.setVisibility(View.VISIBLE);
								btn_nodata_refresh.setVisibility(View.VISIBLE);
								btn_nodata_refresh.setText("我要购买");
								isRefresh = false;
							} else {
								// A later page with no rows only shows a toast; page does not
								// advance, so the next footer pull asks for the same page again.
								if (temp.data.isEmpty()) {
									ToastUtil.showToast("没有更多数据");
								}
							}
							if (!temp.data.isEmpty()) {
								page = pageIndex + 1;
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
			// Retry or buy, depending on which state the last response left the no-data panel in.
			if (!isRefresh) {
				gotoActivity(this, CouponCenterActivity.class, false);
			} else {
				showLoading();
				request(0);
			}
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		request(0);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		request(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(this, "my_discount_details");
		UserCoupon user_coupon = (UserCoupon)parent.getAdapter().getItem(position);

		UserCouponInfo user_coupon_info = new UserCouponInfo();
		user_coupon_info.user_coupon = user_coupon;
		user_coupon_info.coupon_info.coupon = user_coupon.coupon;

		Bundle bundle = new Bundle();
		bundle.putString("type", "1");
		bundle.putSerializable("DATA", user_coupon_info);
		bundle.putString("ACCESS_TYPE", this.getClass().toString());
		if ("1".equals(user_coupon.coupon.is_can_transform)) {
			bundle.putBoolean("is_change", true);
		}
		gotoActivityWithData(this, MyCouponOrderDetailActivity.class, bundle, false);
	}

	@Override
	public void update(Observable observable, Object data) {
		SessionInfo info = (SessionInfo) data;
		switch (info.getAction()) {
		// Session action 162 is the only action handled; it puts the pull view into its
		// header-refreshing state.
		case 162:
			layout_refresh.headerRefreshing();
			break;
		}
	}

}
