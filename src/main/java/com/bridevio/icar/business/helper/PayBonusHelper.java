/*
 * Binds the user-bonus block of an Activity's layout, finding its views once in the constructor.
 * The screen calls updateUserBonus whenever the chosen bonus changes, and uses setOnclickEvent and
 * changeImageSrc to handle and show selection. A null bonus hides the block; a non-null one shows
 * it and writes its price.
 */
package com.bridevio.icar.business.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.util.L;

public class PayBonusHelper {

	private Activity mActivity;
	// 下订单界面
	private ViewGroup ll_user_bonus_info;
	private ViewGroup rl_user_bonus;
	/** 是否选择优惠券:未选中/已选中 **/
	private ImageView iv_user_bonus_select;
	/** 使用的优惠券所在的店名 **/
	private TextView tv_bonus_store_name;
	/** 使用的优惠券截止时间 **/
	private TextView tv_bonus_deadtime;
	/** 使用的优惠券所在的店地址 **/
	private TextView tv_bonus_store_address;
	/** 使用的优惠券的抵消金额 **/
	private TextView tv_bonus_price;
	/** 支付完成后的优惠券金额 **/
	private TextView tv_bonus_price_plus;
	/** 支付完成后优惠券名称 **/
	private TextView tv_bonus_name_hint_plus;
	// 本优惠券是否还有余额等状态提示图片
	private ImageView iv_bonus_status_bg;

	public PayBonusHelper(Activity activity) {
		mActivity = activity;
		initView();
	}

	/**
	 * Views inside the block are searched within ll_user_bonus_info, which picks this block's copy
	 * of ids such as tv_store_name that the coupon block also uses. The price and "plus" views are
	 * searched across the whole Activity.
	 */
	private void initView() {
		tv_bonus_price = (TextView) mActivity.findViewById(R.id.tv_bonus_price);
		ll_user_bonus_info = (ViewGroup) mActivity.findViewById(R.id.ll_user_bonus_info);
		rl_user_bonus = (ViewGroup) ll_user_bonus_info.findViewById(R.id.rl_bonus);
		// 使用的优惠券所在的店名
		tv_bonus_store_name = (TextView) ll_user_bonus_info.findViewById(R.id.tv_store_name);
		// 使用的优惠券截止时间
		tv_bonus_deadtime = (TextView) ll_user_bonus_info.findViewById(R.id.tv_dead_time);
		// 使用的优惠券所在的店地址
		tv_bonus_store_address = (TextView) ll_user_bonus_info.findViewById(R.id.tv_store_address);
		// 本优惠券是否还有余额等状态提示图片
		iv_bonus_status_bg = (ImageView) ll_user_bonus_info.findViewById(R.id.iv_bonus_status_bg);
		// 是否选择优惠券:未选中/已选中
		iv_user_bonus_select = (ImageView) ll_user_bonus_info.findViewById(R.id.iv_user_bonus_select);
		// 支付完成后优惠券名称
		tv_bonus_name_hint_plus = (TextView) mActivity.findViewById(R.id.tv_bonus_name_hint_plus);
		// 支付完成后的优惠券金额
		tv_bonus_price_plus = (TextView) mActivity.findViewById(R.id.tv_bonus_price_plus);
	}
	
	/**
	 * 更换优惠券信息后调用的刷新界面方法
	 * @param user_bonus
	 */
	public void updateUserBonus(UserBonus user_bonus) {
		L.v(user_bonus);

		if (user_bonus != null) {
			// Only the "plus" price text is updated here, e.g. a bonus price of 10 shows as ￥10.
			tv_bonus_price_plus.setText("￥" + user_bonus.user_bonus_price);
			ll_user_bonus_info.setVisibility(View.VISIBLE);
		} else {
			ll_user_bonus_info.setVisibility(View.GONE);
		}
	}

	public void setOnclickEvent(View.OnClickListener listener) {
		// One listener serves both the select icon and the whole block, so it must tell them apart
		// by the clicked view.
		iv_user_bonus_select.setOnClickListener(listener);
		ll_user_bonus_info.setOnClickListener(listener);
	}

	public void changeImageSrc(int src) {
		iv_user_bonus_select.setImageResource(src);
	}
}
