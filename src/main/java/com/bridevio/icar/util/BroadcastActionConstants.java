/*
 * Holds the intent action strings, one per UPDATA_ constant, for broadcasts about oil cards,
 * articles, the shopping mall, coupons, addresses, weather, location and store details. A sender
 * and its receivers must use the same constant, because the action string alone matches them.
 */
package com.bridevio.icar.util;

/**
 * 广播字符
 *
 */
public class BroadcastActionConstants {

	// 注册广播字符
	public static final String UPDATA_OIL_CARD_ACTION = "com.bridevio.icar.oilcard.action";
	public static final String UPDATA_ARTICLE_ACTION = "com.bridevio.icar.article.action";
	
	public static final String UPDATA_SHOPPINGMALL_ACTION = "com.bridevio.icar.shoppingmall.action";
	public static final String UPDATA_EVALUATE_ACTION = "com.bridevio.icar.evaluate.action";
	public static final String UPDATA_BARGIN_ACTION = "com.bridevio.icar.bargin.action";
	public static final String UPDATA_COUPON_ACTION = "com.bridevio.icar.coupon.action";
	public static final String UPDATA_HEADIMAGW_ACTION = "com.bridevio.icar.headimage.action";
	public static final String UPDATA_ADDRESS_ACTION = "com.bridevio.icar.address.action";
	public static final String UPDATA_WEATHER_ACTION = "com.bridevio.icar.weather.action";
	public static final String UPDATA_LOCATION_ACTION = "com.bridevio.icar.updatelocation.action";
	/**
	 * Unlike the other values, this one does not end in .action, so receivers must match this
	 * exact string.
	 */
	public static final String UPDATA_STORE_DETAIL_ACTION = "com.bridevio.icar.updata_store_detail_action";
	
}
