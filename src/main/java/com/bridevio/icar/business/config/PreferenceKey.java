/*
 * Declares public string constants; each value is its constant's name in lower case, for example
 * KEY_OPEN_ID holds "key_open_id". The class keeps no state and never needs an instance.
 */
package com.bridevio.icar.business.config;

public class PreferenceKey {
	public static final String KEY_OPEN_ID = "key_open_id";
	/**
	 * The value keeps the spelling "thirdparth" that the name uses, so any code reading it must
	 * use this exact string.
	 */
	public static final String KEY_THIRDPARTH = "key_thirdparth";
	/**
	 * 咨询需要h5加载的地址
	 */
	public static final String KEY_URL_H5_NEWS = "key_url_h5_news";
	/**
	 * 找专家需要h5加载的地址
	 */
	public static final String KEY_URL_H5_EXPERT_DETAIL = "key_url_h5_expert_detail";
	/**
	 * 找专家 车型保养详情需要h5加载的地址
	 */
	public static final String KEY_URL_H5_MAINTAIN_CAR_INFO_DETAIL = "key_url_h5_maintain_car_info_detail";
	/**
	 * 保养组合需要h5加载的地址
	 */
	public static final String KEY_URL_H5_MAINTAIN_MANNUL = "key_url_h5_maintain_mannul";
	/**
	 * 打折优惠需要h5加载的地址
	 */
	public static final String KEY_URL_H5_DISCOUNT_MANNUL_BONUS = "key_url_h5_discount_mannul_bonus";
	public static final String KEY_URL_H5_DISCOUNT_MANNUL_STORE_ACTIVITY = "key_url_h5_discount_mannul_store_activity";
	public static final String KEY_URL_H5_DISCOUNT_MANNUL_ACTIVITY = "key_url_h5_discount_mannul_activity";
	public static final String KEY_URL_H5_DISCOUNT_MANNUL_JOINCARD = "key_url_h5_discount_mannul_joincard";
}
