/*
 * Binds the user-coupon block of an Activity's layout, finding its views once in the constructor.
 * The screen calls updateUserCoupon when the selected coupon changes, and uses setOnclickEvent and
 * changeImageSrc for selection. A null coupon hides the block; a non-null one shows it and fills
 * in the post-payment coupon name.
 */
package com.bridevio.icar.business.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.UserCoupon;
import com.bridevio.icar.util.L;

public class PayCouponHelper {

	private Activity mActivity;
	/** 下订单界面 **/
	private ViewGroup ll_user_coupon_info;
	private TextView tv_user_coupon_svc_list;
	/** 活动名称 **/
	private TextView tv_region_name;
	/** 是否选择优惠券:未选中/已选中 **/
	private ImageView iv_user_coupon_select;
	private ImageView iv_user_coupon_store_name;
	private TextView tv_user_coupon_store_name;
	private TextView tv_user_coupon_name;
	private TextView tv_user_coupon_price;
	private TextView tv_user_coupon_price_icon;
	private ViewGroup vg_user_coupon;

	/** 支付成功后优惠券名称提示 **/
	private TextView tv_coupon_name_hint_plus;
	/** 支付成功后优惠券名称 **/
	private TextView tv_coupon_name_plus;
	/** 合作标志 卡券界面 **/
	private ImageView iv_mark_cobrand;
	// 订单的状态图片，待支付 已预约、维修中、待评价等状态
	private ImageView iv_order_status;
    //优惠券服务详情…已过期
	private TextView tv_service_list_free;
	/** 付款界面 输入优惠券密码 **/
	private LinearLayout ll_interval;
	private EditText et_interval;

	public PayCouponHelper(Activity activity) {
		mActivity = activity;
		initView();
	}

	/**
	 * Lookups scoped to ll_user_coupon_info pick this block's views even where ids such as
	 * tv_store_name are also used by the bonus block. The cobrand mark, order status, free-service
	 * text, password row and "plus" name views are searched across the whole Activity.
	 */
	private void initView() {
		// 优惠券信息
		ll_user_coupon_info = (ViewGroup) mActivity.findViewById(R.id.ll_user_coupon_info);
		tv_user_coupon_svc_list = (TextView) ll_user_coupon_info.findViewById(R.id.tv_service_list);
		tv_region_name = (TextView) ll_user_coupon_info.findViewById(R.id.tv_region_name);
		tv_user_coupon_store_name = (TextView) ll_user_coupon_info.findViewById(R.id.tv_store_name);
		tv_user_coupon_name = (TextView) ll_user_coupon_info.findViewById(R.id.tv_coupon_name);
		tv_user_coupon_price = (TextView) ll_user_coupon_info.findViewById(R.id.tv_coupon_price);
		tv_user_coupon_price_icon = (TextView) ll_user_coupon_info.findViewById(R.id.tv_coupon_price_icon);
		// 是否选择优惠券:未选中/已选中
		iv_user_coupon_select = (ImageView) ll_user_coupon_info.findViewById(R.id.iv_user_coupon_select);
		// 店铺图标
		iv_user_coupon_store_name = (ImageView) ll_user_coupon_info.findViewById(R.id.iv_store_name);
		// 优惠券商家信息界面
		vg_user_coupon = (ViewGroup) ll_user_coupon_info.findViewById(R.id.rl_coupon);

		iv_mark_cobrand = (ImageView) mActivity.findViewById(R.id.iv_mark_cobrand);
		iv_order_status = (ImageView) mActivity.findViewById(R.id.iv_order_status);
		tv_service_list_free = (TextView) mActivity.findViewById(R.id.tv_service_list_free);
		// 优惠券密码
		ll_interval = (LinearLayout) mActivity.findViewById(R.id.ll_interval);
		et_interval = (EditText) mActivity.findViewById(R.id.et_interval);
		tv_coupon_name_hint_plus = (TextView) mActivity.findViewById(R.id.tv_coupon_name_hint_plus);
		tv_coupon_name_plus = (TextView) mActivity.findViewById(R.id.tv_coupon_name_plus);
	}

	/**
	 * 设置优惠券事件
	 */
	public void setOnclickEvent(View.OnClickListener listener) {
		// The same listener receives clicks from the select icon and from the whole block, so it
		// must check the clicked view's id to tell them apart.
		iv_user_coupon_select.setOnClickListener(listener);
		ll_user_coupon_info.setOnClickListener(listener);
	}

	/**
	 * 改变砍价/优惠券 状态选中/未选中
	 */
	public void changeImageSrc(int src) {
		// The caller chooses the drawable, so this helper keeps no selected state of its own; the
		// icon only reflects the value passed last.
		iv_user_coupon_select.setImageResource(src);
	}

	/**
	 * 更换优惠券信息后调用的刷新界面方法
	 * 
	 * @param user_coupon
	 */
	public void updateUserCoupon(UserCoupon user_coupon) {
		L.v(user_coupon);
		if (user_coupon != null) {
			ll_user_coupon_info.setVisibility(View.VISIBLE);
			// Reads the nested coupon object, so a non-null user_coupon must also carry a non-null
			// coupon. Only the name text changes here.
			tv_coupon_name_plus.setText(user_coupon.coupon.coupon_name);
		} else {
			ll_user_coupon_info.setVisibility(View.GONE);
		}
	}

}
