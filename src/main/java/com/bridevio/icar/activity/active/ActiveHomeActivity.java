/*
 * Shows a paged list of activities loaded from the server, where pulling down reloads page 1 and
 * pulling up appends the next page. getActiveDatas sends the token and the current page; its
 * callbacks either replace or extend mDatas and refresh the adapter, or show a no-data panel, and
 * a failed later page rolls the page number back. Tapping a row picks a screen from its jump_type,
 * and the "2" case goes through jumpTo, which parses a path-like url into a screen and its extras.
 * The top-right button opens a popup for sharing, which uses share_url from the last response, and
 * for applying, which requires login.
 */
package com.bridevio.icar.activity.active;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.CouponCenterActivity;
import com.bridevio.icar.activity.coupon.FengcheCardActivity;
import com.bridevio.icar.activity.coupon.StoreCardActivity;
import com.bridevio.icar.activity.home.ServiceDetailActivity;
import com.bridevio.icar.activity.home.ServiceSecondListActivity;
import com.bridevio.icar.activity.home.StoreBounsActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.activity.home.StoreListActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.active.ActiveBaseAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.dialog.WeixinShareDialog;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.active.ActiveDetail;
import com.bridevio.icar.entry.active.ActiveInfo;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.ToastUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 更多活动列表
 */
public class ActiveHomeActivity extends MyBaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, Observer {
	public static final String TAG = ActiveHomeActivity.class.getSimpleName();
	public static final int PAGE_SIZE = 10;
	/**
	 * The 1-based page asked for next. A header pull resets it to 1 and a footer pull adds 1. A
	 * failed request for any page above 1 subtracts 1 again, so the next pull-up retries that same
	 * page.
	 */
	protected int page = 1;
	/** 顶部“返回”按钮 */
	private Button btn_back;

	/** 顶部标题 */
	private TextView tv_title;

	/** 顶部更多按钮 */
	private ImageButton btn_right_more;

	/** 列表控件 */
	private ListView listview;

	/** 数据集合 */
	private List<ActiveDetail.ActiveDetailInfo> mDatas;

	/** 适配器 */
	private ActiveBaseAdapter mAdapter;
	/** 无数据页面 **/
	RelativeLayout ly_nodata;
	/** 无数据tv **/
	TextView tv_nodata;
	/** 无数据页面的刷新按钮 **/
	Button btn_refresh;
	/**
	 * The pull container around the list, whose header and footer pulls drive page. It is hidden
	 * when page 1 fails, so only the no-data panel shows.
	 */
	public PullToRefreshView layout_refresh;

	/** 更多弹出按钮布局 */
	private PopupWindow mPopupWindow;

	/** 分享 */
	private TextView tv_item_share;
	/** 申请活动 */
	private TextView tv_item_apply;
	/** 弹出布局 */
	private View mPopView;

	/** 接口返回数据 */
	private ActiveInfo activeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_home);
		// initView must run first, because initData and addListener both use the views it finds.
		initView();
		initData();
		addListener();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_right_more = (ImageButton) findViewById(R.id.btn_right_more);
		btn_right_more.setVisibility(View.VISIBLE);
		listview = (ListView) findViewById(R.id.listview);
		// Later loads clear and append to this list in place rather than replacing it, then notify
		// the adapter.
		mDatas = new ArrayList<ActiveDetail.ActiveDetailInfo>();
		mAdapter = new ActiveBaseAdapter();
		mAdapter.setLayoutInflater(LayoutInflater.from(this));
		mAdapter.update(mDatas);
		mAdapter.setContext(this);
		listview.setAdapter(mAdapter);
		mAdapter.setType("1");

		ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
		/** 更多内置布局 */
		mPopView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_share_apply, null);

		tv_item_share = (TextView) mPopView.findViewById(R.id.tv_item_share);

		tv_item_apply = (TextView) mPopView.findViewById(R.id.tv_item_apply);

		/** 设置弹出按钮内容、大小以及背景颜色 */
		mPopupWindow = new PopupWindow(mPopView, DensityUtil.dip2px(this, 100),
				LayoutParams.WRAP_CONTENT, true);
		// The background is a transparent ColorDrawable with color 0. Because focusable is true,
		// the popup takes key input while it is showing.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.update();
	}

	private void initData() {
		tv_title.setText("活动");
		// The loading view stays up until either callback in getActiveDatas calls hideLoading.
		showLoading();
		/** 获取活动列表 */
		getActiveDatas();
	}

	private void addListener() {
		btn_back.setOnClickListener(this);
		layout_refresh.setOnHeaderRefreshListener(this);
		layout_refresh.setOnFooterRefreshListener(this);
		btn_right_more.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		tv_item_share.setOnClickListener(this);
		tv_item_apply.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mDatas directly, since this class adds no header views to the
				// list.
				ActiveDetail.ActiveDetailInfo item = mDatas.get(position);
				Bundle bundle = new Bundle();
				String url = item.jump_url;
				// jump_type "1" opens the web detail and passes jump_url as the share url, "2"
				// routes through jumpTo, and "3" opens the native detail. Any other value does
				// nothing.
				if("1".equals(item.jump_type)){
					bundle.putString("active_title", item.act_name);
					bundle.putString("activive_id", item.act_id);
					bundle.putString("activive_share_url", url);
					bundle.putInt("activive_tpye", 1);
					gotoActivityWithData(ActiveHomeActivity.this,
							ActiveDetailWebActivity.class, bundle, false);
				}else if("2".equals(item.jump_type)){
					jumpTo(bundle, url);
				}else if("3".equals(item.jump_type)){
					bundle.putString("active_title", item.act_name);
					bundle.putString("activive_id", item.act_id);
					bundle.putInt("activive_tpye", 1);
					gotoActivityWithData(ActiveHomeActivity.this,
							ActiveDetailActivity.class, bundle, false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_refresh:
			// Retrying from the no-data panel reloads the current page. That page is 1 after a
			// first-page failure, because onFail only rolls back pages above 1.
			ly_nodata.setVisibility(View.GONE);
			showLoading();
			getActiveDatas();
			break;
		case R.id.btn_right_more:
			/** 更多弹出窗口 */
			mPopupWindow.showAsDropDown(btn_right_more, 0, -30);
			break;
		case R.id.tv_item_share:/** 分享 */
			/** 活动分享Url */
			if (activeInfo == null) {
				mPopupWindow.dismiss();
				break;
			}
			// share_url comes from the most recent response, whichever page that response was for.
			String share_url = activeInfo.data.share_url;
				WeixinShareDialog dialog = new WeixinShareDialog(this);
				dialog.setType(2);
				dialog.setContent("示例车坊更多活动等着您，点击参与活动");
				dialog.setTitle("示例车坊活动等您来参与");
				dialog.setUrl(share_url);
				dialog.setLogo("示例车坊logo");
				dialog.show();
			mPopupWindow.dismiss();
			break;
		case R.id.tv_item_apply:/** 申请活动 */
			// The popup is not dismissed here. onPause closes it once the next screen covers this
			// one.
			if (UserService.isLogin(this)) {
				gotoActivity(this, ActiveAppliedActivity.class, false);
			} else {
				gotoActivity(this, LoginActivity.class, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取活动列表数据
	 */
	private void getActiveDatas() {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		// The token comes from preferences, and the page is sent as a decimal string.
		mHashMap.put("token", PreferenceUtils.getString(this, "token"));
		mHashMap.put("page", "" + page);
		ly_nodata.setVisibility(View.GONE);

		HttpBase.doTaskGet(this, Constants.URL_EVI_CAR_API2_VAUE
				+ "/act/index/", mHashMap, ActiveInfo.class,
				new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object o) {
						// For example, page 1 with ten items clears and refills the list. Page 3
						// with an empty list keeps the existing rows and only shows a toast.
						hideLoading();
						layout_refresh.setVisibility(View.VISIBLE);
						listview.setVisibility(View.VISIBLE);
						activeInfo = (ActiveInfo) o;
						List<ActiveDetail.ActiveDetailInfo> currentList = activeInfo.data.data;
						if (currentList != null && currentList.size() > 0) {
							ly_nodata.setVisibility(View.GONE);
							if (page == 1) {
								mDatas.clear();
							}
							mDatas.addAll(currentList);
							mAdapter.notifyDataSetChanged();

						} else {
							// An empty page 1 shows "no activities" with the retry button hidden.
							// An empty later page only shows a toast, and page keeps its
							// incremented value.
							if (1 == page) {
								tv_nodata.setText("暂无活动");
								ly_nodata.setVisibility(View.VISIBLE);
								btn_refresh.setVisibility(View.GONE);
							} else {
								// 提示没有数据了
								ShowToast("没有更多数据");
							}
						}
						// Both completion calls are made because the callback does not record
						// whether a header or a footer pull started the request.
						layout_refresh.onHeaderRefreshComplete();
						layout_refresh.onFooterRefreshComplete();
					}

					@Override
					public void onFail(String rs) {
						hideLoading();
						// When the first page fails, the list and the pull container are hidden
						// and the panel shows a retry button, which reloads page 1.
						if (1 == page) {// 第一页异常
							tv_nodata.setText("网络异常,请刷新再试");
							listview.setVisibility(View.GONE);
							ly_nodata.setVisibility(View.VISIBLE);
							btn_refresh.setVisibility(View.VISIBLE);
							layout_refresh.setVisibility(View.GONE);
						} else {
							// When a later page fails, page is stepped back and the rows already
							// loaded stay visible.
							page--;
							listview.setVisibility(View.VISIBLE);
							ly_nodata.setVisibility(View.GONE);
							btn_refresh.setVisibility(View.GONE);
							ToastUtil.showToast(rs);
						}
						layout_refresh.onHeaderRefreshComplete();
						layout_refresh.onFooterRefreshComplete();
					}
				});
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page += 1;
		getActiveDatas();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		getActiveDatas();
	}

	/**
	 * sort is the text between the first character and the "?". id is the text between the first
	 * "=" and the first "&", or the end of the url if there is no "&". For example,
	 * "/service-detail?id=12" gives sort "service-detail" and id "12".
	 */
	private void jumpTo(Bundle bundle, String url) {
		int index = url.indexOf("?");
		int dengIndex = url.indexOf("=");
		int andIndex = url.indexOf("&");
		String sort = "";
		String id = "";
		String cate_id = "";
		String cate_name = "";
		String coupon_type = "";
		// With no "?", sort is everything after the first character, so "/store-list" gives
		// "store-list", and id stays empty.
		if (-1 == index) {
			sort = url.substring(1, url.length());
		} else {
			sort = url.substring(1, index);
			if (andIndex != -1) {
				// For example, "/service-list?id=5&name=Car%20Wash" gives id "5", and the text
				// after the last "=", "Car%20Wash", is decoded to "Car Wash" as the category name.
				id = url.substring(dengIndex + 1, andIndex);
				if ("service-list".equals(sort)) {
					cate_id = id;
					int lastDengIndex = url.lastIndexOf("=");
					cate_name = url.substring(lastDengIndex + 1, url.length());
					try {
						cate_name = URLDecoder
								.decode(cate_name, "UTF-8");
					} catch (Exception e) {
						// If decoding fails, cate_name keeps the raw encoded text.
						e.printStackTrace();
					}
				} else if ("icar-ticket-detail".equals(sort)) {
					// coupon_type is set only inside the "&" branch, so a ticket-detail url with a
					// single parameter passes an empty coupon type.
					coupon_type = "1";

				} else if ("store-ticket-detail".equals(sort)) {
					coupon_type = "2";

				} else if ("store-union-ticket-detail".equals(sort)) {
					coupon_type = "3";
				}
			} else {
				id = url.substring(dengIndex + 1, url.length());
			}
		}
		// Each sort value matches at most one branch, and a sort that matches none of them does
		// nothing. For bonus-list, the session singleton is told to move to the coupon center
		// bonus view and this screen finishes instead of opening another.
		if ("bonus-list".equals(sort)) {
			Sessions.getinstance().toCouponCenterBonus();
			finish();
		} else if ("bonus-detail".equals(sort)) {
			// bonus_id is stored with putSerializable, but the value is the plain id string.
			bundle.putSerializable("bonus_id", id);
			gotoActivityWithData(this, StoreBounsActivity.class, bundle, false);
		} else if ("store-list".equals(sort)) {
			bundle.putInt("REQ", 2);
			gotoActivityWithData(this, StoreListActivity.class, bundle, false);
		} else if ("sotre-detail".equals(sort)) {
			bundle.putString("store_id", id);
			gotoActivityWithData(this, StoreDetailActivity.class, bundle, false);
		} else if ("service-list".equals(sort)) {
			SvcCate cate = new SvcCate(cate_id, cate_name);
			bundle.putSerializable("DATA", cate);
			bundle.putInt("REQ", 1);
			gotoActivityWithData(this, ServiceSecondListActivity.class,
					bundle, false);
		} else if ("service-detail".equals(sort)) {
			bundle.putString("service_id", id);
			gotoActivityWithData(this, ServiceDetailActivity.class, bundle,
					false);
		} else if ("discount-center".equals(sort)) {
			gotoActivity(this, CouponCenterActivity.class, false);
		} else if ("icar-ticket-list".equals(sort)) {
			gotoActivity(this, FengcheCardActivity.class, false);
		} else if ("icar-ticket-detail".equals(sort)) {
			// The three ticket-detail routes share one screen and the same "type" of "2", and
			// differ only in coupon_type: "1", "2" or "3".
			bundle.putString("couponid", id);
			bundle.putString("coupontype", coupon_type);
			bundle.putString("type", "2");
			gotoActivityWithData(this, MyCouponDetailActivity.class, bundle,
					false);
		} else if ("store-ticket-list".equals(sort)) {
			gotoActivity(this, StoreCardActivity.class, false);
		} else if ("store-ticket-detail".equals(sort)) {
			bundle.putString("couponid", id);
			bundle.putString("coupontype", coupon_type);
			bundle.putString("type", "2");
			gotoActivityWithData(this, MyCouponDetailActivity.class, bundle,
					false);
		} else if ("store-union-ticket-detail".equals(sort)) {
			bundle.putString("couponid", id);
			bundle.putString("coupontype", coupon_type);
			bundle.putString("type", "2");
			gotoActivityWithData(this, MyCouponDetailActivity.class, bundle,
					false);
		}
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The popup is dismissed whenever this screen pauses, for example when the login or apply
		// screen opens from it.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
