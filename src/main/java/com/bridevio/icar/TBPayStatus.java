/*
 * Holds an order's id and payment status; parsePayStatus fills an instance from a JSON reply.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBPayStatus {
	private int order_id;
	private String pay_status;

	/**
	 * Returns null for null input, for text that is not a JSON object, or when order_id is not an
	 * integer or pay_status is absent.
	 */
	public static TBPayStatus parsePayStatus(String StrJason) {
		TBPayStatus tbPayStatus = null;
		if (StrJason == null) {

		} else {
			try {
				tbPayStatus = new TBPayStatus();
				JSONObject jsonObj = new JSONObject(StrJason);
				tbPayStatus.setOrder_id(jsonObj.getInt("order_id"));
				tbPayStatus.setPay_status(jsonObj.getString("pay_status"));
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parsePayStatus()!");
				e.printStackTrace();
				tbPayStatus = null;
			}
		}
		return tbPayStatus;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
}
