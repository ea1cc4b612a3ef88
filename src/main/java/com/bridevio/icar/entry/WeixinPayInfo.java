/*
 * Payment parameters mapped from JSON by Gson, each key matching its field name, with an emptiness
 * check.
 */
package com.bridevio.icar.entry;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WeixinPayInfo extends BaseCell {
	@SerializedName("appId")
	public String appId;
	
	@SerializedName("nonceStr")
	public String nonceStr;
	
	@SerializedName("packageValue")
	public String packageValue;
	
	@SerializedName("partnerId")
	public String partnerId;
	
	@SerializedName("prepayId")
	public String prepayId;
	
	@SerializedName("sign")
	public String sign;
	
	@SerializedName("timeStamp")
	public String timeStamp;
	
	@SerializedName("extData")
	public String extData;
	
	/**
	 * True only when appId, partnerId, prepayId, nonceStr, timeStamp, packageValue and sign are
	 * all null or empty; extData is ignored, so one carrying only extData counts as empty.
	 */
	public boolean isEmpty() {
		if(TextUtils.isEmpty(appId) && TextUtils.isEmpty(partnerId) && 
				TextUtils.isEmpty(prepayId) && TextUtils.isEmpty(nonceStr) && 
						TextUtils.isEmpty(timeStamp) && TextUtils.isEmpty(packageValue) && TextUtils.isEmpty(sign)) {
			return true;
		} else {
			return false;
		}
	}
}
