/*
 * Coupon detail wrapper on BaseCell, parsed from a JSON string. It holds stock count, active days,
 * merchant and platform descriptions, share links and a nested Coupon built from the "coupon"
 * value.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfo extends BaseCell {
	private static final long serialVersionUID = 6509299132129730314L;

	/**
	 * 商家优惠券描述
	 */
	public String coupon_description;
	
	/**
	 * 平台优惠券描述
	 */
	public String fc_coupon_description;

	/**
	 * 优惠券
	 */
	public Coupon coupon = new Coupon();

	/**
	 * 优惠券库存
	 */
	public String coupon_stock_num = "";

	/**
	 * These empty-string defaults are kept when parsing fails before the fields are set.
	 */
	public String coupon_active_day = "";

	public String share_wechat_url = "";

	public String share_qq_url = "";

	public CouponInfo() {
		super();
	}

	public CouponInfo(String str) {
		try {
			JSONObject json = new JSONObject(str);
			coupon_stock_num = getKeyValue("coupon_stock_num", json);
			coupon_active_day = getKeyValue("coupon_active_day", json);
			coupon_description = getKeyValue("coupon_description", json);
			share_wechat_url = getKeyValue("share_wechat_url", json);
			share_qq_url = getKeyValue("share_qq_url", json);
			fc_coupon_description = getKeyValue("fc_coupon_description", json);
			// Parsed last, so if the outer string fails to parse, the default empty Coupon stays;
			// the Coupon constructor swallows its own parse errors.
			coupon = new Coupon(getKeyValue("coupon", json));

		} catch (JSONException e) {
		}
	}
}
