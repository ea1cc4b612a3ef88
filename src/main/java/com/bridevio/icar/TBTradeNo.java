/*
 * Parses a payment pre-order response. "out_trade_no" and "notify_url" are required, and the
 * "unionpay_pre_order" and "wxpay_pre_order" parts are optional. A missing optional part becomes
 * "" or null, so it never fails the parse.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBTradeNo {
	private String out_trade_no;
	private String notify_url;
	private String unionpay_pre_order_tn;
	private TBTradeNoWeixin weixinPreOrder;
		
	/**
	 * Null input, malformed JSON or a missing required key returns null.
	 */
	public static TBTradeNo parseTradeNo(String StrJason)
	{
		if (StrJason == null) 
		{
			return null;
		}
		
		TBTradeNo tr = new TBTradeNo();

		try {
			JSONObject jsonObj =  new JSONObject(StrJason);
			tr.out_trade_no = jsonObj.getString("out_trade_no");
			tr.notify_url = jsonObj.getString("notify_url");	
			try{
				// The "unionpay_pre_order" value is read as a string and parsed again to get "tn".
				// Any failure, including a missing key, stores "".
				tr.unionpay_pre_order_tn = new JSONObject(jsonObj.getString("unionpay_pre_order")).getString("tn");
			} catch (Exception e) {
				tr.unionpay_pre_order_tn = "";
			}
			try{
				// Any exception while reading or parsing "wxpay_pre_order" leaves weixinPreOrder
				// null, so callers must check it before use.
				tr.weixinPreOrder = TBTradeNoWeixin.parseTradeNoWeixin(jsonObj.getString("wxpay_pre_order"));
			} catch (Exception e) {
				tr.weixinPreOrder = null;
			}
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseTradeNo()!");
			e.printStackTrace();
			return null;
		}
		
		return tr;
	}
	
	public TBTradeNoWeixin getWeixinPreOrder() {
		return weixinPreOrder;
	}
	public void setWeixinPreOrder(TBTradeNoWeixin weixinPreOrder) {
		this.weixinPreOrder = weixinPreOrder;
	}

	
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public String getUnionpay_pre_order_tn() {
		return unionpay_pre_order_tn;
	}
	public void setUnionpay_pre_order_tn(String unionpay_pre_order_tn) {
		this.unionpay_pre_order_tn = unionpay_pre_order_tn;
	}
}
