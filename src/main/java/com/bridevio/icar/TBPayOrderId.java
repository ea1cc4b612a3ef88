/*
 * Holds the id and serial number of an order created for payment, parsed from JSON text by
 * parsePayOrderId.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBPayOrderId {
	private int order_id;
	private String order_sn;

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	/**
	 * Returns null for null input, for text that is not a JSON object, or when order_sn is missing
	 * or order_id is absent or not an integer.
	 */
	public static TBPayOrderId parsePayOrderId(String StrJason) {
		TBPayOrderId tb = null;
		if (StrJason == null) {

		} else {
			try {
				tb = new TBPayOrderId();
				JSONObject jsonObj = new JSONObject(StrJason);
				tb.setOrder_sn(jsonObj.getString("order_sn"));
				tb.setOrder_id(jsonObj.getInt("order_id"));
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parsePayOrderId()!");
				e.printStackTrace();
				tb = null;
			}
		}
		return tb;
	}
}
