/*
 * Turns the server's WeChat Pay pre-order reply into seven string values, read through getters.
 * parseTradeNoWeixin returns null for null input, bad JSON or any of the seven keys missing, so
 * callers must check for null before using the result.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay's pre-order that the server makes for a trade: what PayReq needs.
 */
public class TBTradeNoWeixin {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String packageValue;
	private String sign;

	public static TBTradeNoWeixin parseTradeNoWeixin(String StrJason) {
		if (StrJason == null)
			return null;
		TBTradeNoWeixin tr = new TBTradeNoWeixin();
		try {
			JSONObject jo = new JSONObject(StrJason);
			tr.appid = jo.getString("appid");
			tr.partnerid = jo.getString("partnerid");
			tr.prepayid = jo.getString("prepayid");
			tr.noncestr = jo.getString("noncestr");
			tr.timestamp = jo.getString("timestamp");
			// The reply key is "package", a Java keyword, so the field that holds it is named
			// packageValue.
			tr.packageValue = jo.getString("package");
			tr.sign = jo.getString("sign");
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseTradeNoWeixin()!");
			return null;
		}
		return tr;
	}

	/**
	 * Joins every value except sign as key=value pairs separated by commas, for example
	 * "appid=a,partnerid=p,...,package=x".
	 */
	public String getString() {
		return "appid=" + appid + ",partnerid=" + partnerid + ",prepayid=" + prepayid + ",noncestr="
				+ noncestr + ",timestamp=" + timestamp + ",package=" + packageValue;
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}
}
