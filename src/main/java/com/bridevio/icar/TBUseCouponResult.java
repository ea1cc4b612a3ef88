/*
 * Parses a coupon-use response into "order_id" and "sstore_id". Both keys are required, and null
 * input, malformed JSON or either key missing returns null.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBUseCouponResult {

	private String sstore_id;
	private String order_id;
	
	public static TBUseCouponResult parseUseCouponResult(String StrJason)
	{
		if (StrJason == null) 
		{
			return null;
		}
		
		TBUseCouponResult tr = new TBUseCouponResult();

		try {
			JSONObject jsonObj =  new JSONObject(StrJason);
			
			tr.order_id = jsonObj.getString("order_id");
			tr.sstore_id = jsonObj.getString("sstore_id");

		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseUseCouponResult()!");
			e.printStackTrace();
			return null;
		}
		
		return tr;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getSstore_id() {
		return sstore_id;
	}

	public void setSstore_id(String sstore_id) {
		this.sstore_id = sstore_id;
	}
	
}
