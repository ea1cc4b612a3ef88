/*
 * Shows the coupon centre: a title bar with a city picker, three entries that open coupon screens,
 * and a NeiborCouponFragment placed into fl_container. The selected region, a display name in
 * tv_right plus region_id, is resolved from preferences by initOrUpdateRegion, re-resolved when
 * the local location-update broadcast arrives, and overwritten by the city popup through
 * selectDistinct. The fragment also observes Sessions to open card screens on request. The root
 * view stored in onViewCreated is used in onActivityCreated, and the receiver and observer
 * registered in initLogic are removed in onDestroy.
 */
package com.bridevio.icar.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.ProvinceCityPopWindow;
import com.bridevio.icar.util.L;

import java.util.Observable;
import java.util.Observer;

public class CouponCenterFragment extends BaseFragment implements View.OnClickListener, ProvinceCityPopWindow
		.CityBack, Observer {

	/**
	 * 平台卡券类型
	 */
	public static final int IDX_TABLE_COUPON_PLATFORM = 0;

	/**
	 * 商户卡券类型
	 */
	public static final int IDX_TABLE_COUPON_STORE = 1;

	/**
	 * 蜂币兑换券类型
	 */
	public static final int IDX_TABLE_COUPON_BONUS = -1;
	private TextView tv_title;
	private TextView tv_right;
	private Button btn_back;

	private RelativeLayout layout_platform;
	private RelativeLayout layout_store;
	private RelativeLayout layout_bonus;
	private TextView tv_platform;
	/**
	 * Root view saved in onViewCreated so initView can run later, in onActivityCreated.
	 */
	private View view;
	private TextView tv_store;
	private TextView tv_bonus;
	private LinearLayout ll_today_bargin;
	private LinearLayout ll_store_card;
	private LinearLayout ll_fengche_card;
	private TextView tv_bonus_line;
	private TextView tv_platform_line;
	private TextView tv_store_line;


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		return inflater.inflate(R.layout.fragment_coupon_center, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first because initOrUpdateRegion writes into tv_right.
		initView(view);
		initLogic();
	}

	protected void initView(View view) {
			btn_back = (Button) view.findViewById(R.id.btn_back);
			btn_back.setOnClickListener(this);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_title.setText("优惠中心");
			tv_right = (TextView) view.findViewById(R.id.tv_right);
			tv_right.setOnClickListener(this);
			// Five pixels between the city text and the down arrow.
			tv_right.setCompoundDrawablePadding(5);
			//设置向下的箭头
			Drawable drawable = getResources().getDrawable(R.drawable.ic_bottom_white);
			// setCompoundDrawables does not size the drawable, so its bounds are set to its
			// intrinsic size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_right.setCompoundDrawables(null, null, drawable, null);

			//添加优惠卷信息
		FragmentTransaction fgTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Uses the activity's fragment manager, not a child manager, and replace leaves one
		// fragment in fl_container under the tag "neibCoupon".
		fgTransaction.replace(R.id.fl_container, NeiborCouponFragment.getInstance(false), "neibCoupon").commit();


			ll_today_bargin = (LinearLayout) view.findViewById(R.id.ll_today_bargin);
			ll_store_card = (LinearLayout) view.findViewById(R.id.ll_store_card);
			ll_fengche_card = (LinearLayout) view.findViewById(R.id.ll_fengche_card);

			//今日特惠
			ll_today_bargin.setOnClickListener(this);
			//商户卡劵
			ll_store_card.setOnClickListener(this);
			// 蜂车卡券
			ll_fengche_card.setOnClickListener(this);
	}

	/**
	 * Starts empty and is filled by initOrUpdateRegion, selectDistinct or the location broadcast.
	 */
	private String region_id ="";
	private LocationUpdateBroadcastReceiver mBroadcastReceiver;

	protected void initLogic() {
		initOrUpdateRegion();
		//城市切换的广播
		if (mBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		}
		mBroadcastReceiver = new LocationUpdateBroadcastReceiver();
		Sessions.getinstance().addObserver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bridevio.icar.updatelocation.action");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);
	}
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}

	/**
	 * Priority: located city_name with city_id, then the main-page city and its id, else the fixed
	 * fallback name with id "52"; a non-empty name with a missing id leaves region_id empty.
	 */
	private void initOrUpdateRegion() {
		if (getActivity() == null) {
			tv_right.setText("北京");
			region_id = "52";
		} else {
			String locationRegion = PreferenceUtils.getString(getActivity(), "city_name",
					"");
			if(!TextUtils.isEmpty(locationRegion)){
				tv_right.setText(locationRegion);
				region_id = PreferenceUtils.getString(getActivity(),"city_id","");
			}else{
				String chooseRegion = PreferenceUtils.getString(getActivity(), "main_page_city", "");
				if(!TextUtils.isEmpty(chooseRegion)){
					tv_right.setText(chooseRegion);
					region_id = PreferenceUtils.getString(getActivity(),"main_page_city_id","");
				}else{
					L.i("当前定位没有返回");
					tv_right.setText("北京");
					region_id = "52";
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				getActivity().finish();
				break;

			case R.id.tv_right:
				// The popup is created once and reused on later taps.
				if (mProvinceCityPopWindow == null) {
					mProvinceCityPopWindow = new ProvinceCityPopWindow(getActivity(), this);
				}
				mProvinceCityPopWindow.showAsDropDown(v);
				break;
			//今日特惠
			case R.id.ll_today_bargin:
				Bundle b = new Bundle();
				// TodayBarginActivity receives the extra "type" set to "today_bargin".
				b.putString("type", "today_bargin");
				gotoActivityWithData(getActivity(), TodayBarginActivity.class, b, false);
				break;
			//商户卡劵
			case R.id.ll_store_card:
				gotoActivity(getActivity(), StoreCardActivity.class, false);
				break;
			case R.id.ll_fengche_card:
				gotoActivity(getActivity(), FengcheCardActivity.class, false);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	private ProvinceCityPopWindow mProvinceCityPopWindow;

	@Override
	public void selectDistinct(String left, String middle, String middleId) {
		tv_right.setText(middle);
		region_id = middleId;
	}

	@Override
	public void update(Observable observable, Object data) {
		// The data is cast to SessionInfo; the bonus action does nothing, the platform action
		// opens FengcheCardActivity and the store action opens StoreCardActivity.
		SessionInfo info = (SessionInfo) data;
		if (info.getAction() == Sessions.CouponCenterBonus) {

		} else if(info.getAction() == Sessions.CouponCenterPlatform){
			gotoActivity(getActivity(),FengcheCardActivity.class,false);
		}else if(info.getAction() == Sessions.CouponCenterStore){
			gotoActivity(getActivity(),StoreCardActivity.class,false);
		}
	}

	public class LocationUpdateBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-runs the same preference lookup so the title and region_id follow a location
			// change.
			initOrUpdateRegion();
		}
	}

}
