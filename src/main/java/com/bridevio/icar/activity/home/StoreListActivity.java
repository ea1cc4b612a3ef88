/*
 * Hosts a store list whose rows come from a StoreListFragment added in initLogic; the activity
 * only decides when and how that fragment reloads. The fragment reloads through
 * requestData(cruSelect) when location lookup finishes and when the open/all filter changes.
 * cruSelect is 1 for open stores and 0 for all stores. cur_table is set by the two tab buttons and
 * picks which entry of the fragment's store map goes to the map screen. initView must run before
 * initLogic, because initLogic attaches listeners to buttons that initView looks up.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.adapter.StoreAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.StoreList;
import com.bridevio.icar.fragment.StoreListFragment;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.view.GetLocationView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StoreListActivity extends MyBaseActivity implements View.OnClickListener {

	private Button btn_back, btn_l, btn_r;
	protected  ClearEditText et_search;
	private GetLocationView cum_getlocation;
	protected TextView tv_right;
	private StoreListFragment mStoreListFragment;
	/**
	 * Extra key under which a request code is sent to the map and search screens.
	 */
	public static final String REQ = "REQ";
	/**
	 * Within this class only SORT_BY_SMART is ever sent; the other codes are not used here.
	 */
	public static final int REQ_STORELIST_SORT_BY_SMART = 1;
	public static final int REQ_STORELIST_SORT_BY_DISTANCE = 2;
	public static final int REQ_STORELIST_SORT_BY_KEY = 3;
	public static final int REQ_STORELIST_DEFAULT = 0;

	private LinearLayout ll_select;
	private TextView tv_bussiness, tv_all, tv_open_or_all;
	private View v_bg;
	private ImageView iv_arrow;
	private LinearLayout ll_open;
	protected ViewGroup ll_search_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_store_list);

		initView();
		initLogic();
	}

	/**
	 * Keyed by tab index (cur_table); it is refreshed from the fragment on each map-button tap.
	 */
	protected HashMap<Integer, StoreList> stores;
	/**
	 * 0 for the left tab (btn_l) and 1 for the right tab (btn_r).
	 */
	protected int cur_table = 0;
	protected String search_key = "";
	private String latitude;
	private String longitude;
	private String[] order_by = {"keywords", "distance"};

	protected void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_l = (Button) findViewById(R.id.btn_l);
		btn_r = (Button) findViewById(R.id.btn_r);
		
		ll_open = (LinearLayout) findViewById(R.id.ll_open);
		tv_open_or_all = (TextView) findViewById(R.id.tv_open_or_all);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		ll_open.setOnClickListener(this);
		
		ll_select = (LinearLayout) findViewById(R.id.ll_select);
		tv_bussiness = (TextView) findViewById(R.id.tv_bussiness);
		tv_all = (TextView) findViewById(R.id.tv_all);
		v_bg = findViewById(R.id.v_bg);
		
		// Starts with the "open stores" option selected, which matches cruSelect's initial value
		// of 1.
		tv_bussiness.setSelected(true);
		
		tv_bussiness.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		v_bg.setOnClickListener(this);

		
		
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		// Turns tv_right into a square map icon of DensityUtil.dip2px(30) on each side.
		ViewGroup.LayoutParams ll = tv_right.getLayoutParams();
		ll.width = DensityUtil.dip2px(this, 30);
		ll.height = DensityUtil.dip2px(this, 30);
		tv_right.setLayoutParams(ll);
		tv_right.setBackgroundResource(R.drawable.ic_actionbar_map);
		tv_right.setOnClickListener(this);

		et_search = (ClearEditText) findViewById(R.id.et_search);
		et_search.setVisibility(View.VISIBLE);
		et_search.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_small), null, null, null);
		et_search.setHint("请输入门店，地址");
		// Not focusable, so tapping the field does not open a keyboard here; onClick opens
		// SearchListActivity instead.
		et_search.setFocusable(false);
		et_search.setFocusableInTouchMode(false);
		et_search.setOnClickListener(this);
		 ll_search_button=(ViewGroup)findViewById(R.id.ll_search_button);
	}
	/**
	 * Current filter that requestData receives: 1 for open stores, 0 for all stores.
	 */
	private int cruSelect = 1;
	protected void initLogic() {
		btn_back.setOnClickListener(this);
		btn_l.setOnClickListener(this);
		btn_r.setOnClickListener(this);
		cum_getlocation = (GetLocationView) findViewById(R.id.cum_getlocation);
		cum_getlocation.setRefreshLeft();
		cum_getlocation.setListener(new GetLocationView.OnLocationFinish() {
			@Override
			public void onFinish(String city) {
				// Reads mStoreListFragment when the callback fires; that field is assigned further
				// down in this method.
				mStoreListFragment.requestData(cruSelect);
			}

			@Override
			public void onFaile() {
			}
		});
		cum_getlocation.setOnLocationRefresh(new GetLocationView.OnLocationRefresh() {

			@Override
			public void onRefresh() {
				// Only logs an analytics event; the refresh itself is handled by GetLocationView.
				MobclickAgent.onEvent(StoreListActivity.this, "store_list_refresh_location");
			}
		});
		// The fragment hides the per-item coupon and forwards item clicks to the listeners below,
		// which only record analytics events.
		mStoreListFragment = new StoreListFragment();
		mStoreListFragment.isHideItemCoupon(true);
		mStoreListFragment.setReqValue(1);
		mStoreListFragment.setOnCouponClickListener(new StoreAdapter.OnCouponClickListener() {

			@Override
			public void clickCoupon() {
				MobclickAgent.onEvent(StoreListActivity.this, "store_list_discount");
			}
		});
		mStoreListFragment.setOnBounsListener(new StoreAdapter.OnBounsListener() {

			@Override
			public void clickBouns() {
				MobclickAgent.onEvent(StoreListActivity.this, "store_list_pocket");
			}
		});
		mStoreListFragment.setOnStoreInformationClickListener(new StoreListFragment.OnStoreInformationClickListener() {
			
			@Override
			public void onClickInformation() {
				MobclickAgent.onEvent(StoreListActivity.this, "store_list_information");
				
			}
		});
		

		// Places the fragment into vg_coupon_list; requestData is first called from the location
		// callback.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.vg_coupon_list, mStoreListFragment, null);
		ft.commit();
		
	}
	
	/**
	 * 营业全部选择事件
	 */
	private void selectOpenOrAll(int i){
		ll_select.setVisibility(View.VISIBLE);
		switch (i) {
		case 0:
			
			tv_open_or_all.setText("全部门店");
			if(cruSelect != 0){
				cruSelect = 0;
				tv_all.setSelected(true);
				tv_bussiness.setSelected(false);
				mStoreListFragment.requestData(cruSelect);
			}
			ll_select.setVisibility(View.GONE);
			break;

		case 1:
			tv_open_or_all.setText("营业门店");
			
			if(cruSelect != 1){
				cruSelect = 1;
				tv_bussiness.setSelected(true);
				tv_all.setSelected(false);
				mStoreListFragment.requestData(cruSelect);
			}
			ll_select.setVisibility(View.GONE);
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		L.v();
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_right:
			MobclickAgent.onEvent(StoreListActivity.this,"store_list_map");
			Bundle bundle = new Bundle();
			// Fetches the fragment's current store map on each tap, so the map screen gets the
			// latest loaded data.
			stores = mStoreListFragment.getStores();
			// Opens the map only when the current tab's list is non-null and non-empty; otherwise
			// the tap does nothing beyond the analytics event.
			if (stores.get(cur_table).data != null && !stores.get(cur_table).data.isEmpty()) {
				bundle.putSerializable("DATA", stores.get(cur_table).data);
				L.v(stores.get(cur_table).data.size());
				bundle.putInt("REQ", REQ_STORELIST_SORT_BY_SMART);
				gotoActivityWithData(this, StoreMapActivity.class, bundle, false);
			}
			break;
		case R.id.et_search://跳转到搜索界面
			Bundle b=new Bundle();
			b.putInt("REQ", REQ_STORELIST_SORT_BY_SMART);
			gotoActivityWithData(this, SearchListActivity.class, b, false);
			break;
		case R.id.btn_l:
			// The active tab turns red and stops being clickable, and the other tab turns white
			// and clickable again. Only cur_table changes; no new request is made.
			btn_l.setClickable(false);
			btn_r.setClickable(true);
			btn_r.setBackgroundResource(R.drawable.shape_btn_finamce_right_white);
			btn_r.setTextColor(getResources().getColor(R.color.black));
			btn_l.setBackgroundResource(R.drawable.shape_btn_finamce_left_red);
			btn_l.setTextColor(getResources().getColor(R.color.white));
			cur_table = 0;
			break;
		case R.id.btn_r:
			btn_l.setClickable(true);
			btn_r.setClickable(false);
			btn_l.setBackgroundResource(R.drawable.shape_btn_finamce_left_white);
			btn_l.setTextColor(getResources().getColor(R.color.black));
			btn_r.setBackgroundResource(R.drawable.shape_btn_finamce_right_red);
			btn_r.setTextColor(getResources().getColor(R.color.white));
			cur_table = 1;
			break;
		case R.id.ll_open:
			// Toggles the open/all panel; choosing an option or tapping the v_bg background also
			// closes it.
			if(ll_select.getVisibility() == View.GONE) {
				ll_select.setVisibility(View.VISIBLE);
			} else {
				ll_select.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_bussiness:
			selectOpenOrAll(1);
			break;
		case R.id.tv_all:
			selectOpenOrAll(0);
			break;
		case R.id.v_bg:
			ll_select.setVisibility(View.GONE);
			break;
		}
	}
}
