/*
 * Wraps the bargain row of an Activity's layout. It finds the row's views once in the constructor,
 * then lets the screen show or hide the row, swap the selection icon, attach a click listener and
 * fill in the bargain price.
 */
package com.bridevio.icar.business.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Service;

public class PayBarginHelper {

	private Activity mActivity;
	// 砍价信息
	private LinearLayout ll_bargin;
	/** 是否选择砍价:未选中/已选中 **/
	private ImageView iv_bargin_select;
	/** 砍价信息 **/
	private TextView tv_bargin_message;

	public PayBarginHelper(Activity activity) {
		mActivity = activity;
		initView();
	}

	/**
	 * Child views are looked up inside ll_bargin, so the Activity's content view must already
	 * contain it; otherwise ll_bargin is null and this line throws.
	 */
	private void initView() {
		ll_bargin = (LinearLayout) mActivity.findViewById(R.id.ll_bargin);
		iv_bargin_select = (ImageView) ll_bargin.findViewById(R.id.iv_bargin_select);
		tv_bargin_message = (TextView) ll_bargin.findViewById(R.id.tv_bargin_message);
	}

	/**
	 * 设置砍价栏的显示或隐藏
	 * 
	 * @param visibility
	 *            View.VISIBLE:显示 View.GONE:隐藏
	 */
	public void setBarginVisibility(int visibility) {
		ll_bargin.setVisibility(visibility);
	}

	/**
	 * 改变砍价/优惠券 状态选中/未选中
	 */
	public void changeImageSrc(int src) {
		iv_bargin_select.setImageResource(src);
	}
	/**
	 * 设置砍价/优惠券事件
	 */
	public void setOnclickEvent(View.OnClickListener listener) {
		iv_bargin_select.setOnClickListener(listener);
	}

	/**
	 * 弹出砍价
	 * @param service
	 * @param is_usable
	 */
	public void updateBarginUi(Service service, String is_usable) {
		//是否分享
		//商品是否支持砍价
		//砍价是否可用
		if("1".equals(service.is_user_shared)&&service.is_special_price==1 &&"1".equals(is_usable)){
			setBarginVisibility(View.VISIBLE);
			tv_bargin_message.setText("￥"+service.special_price);
		}else {
			setBarginVisibility(View.GONE);
		}
	}
}
