/*
 * Holds the car number and contact details from an order's extra_data JSON; parseOrderExtraData
 * always returns an object whose fields default to empty strings.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBOrderExtraData {
	private String car_no = "";
	private String contact_name = "";
	private String contact_mobile = "";

	/**
	 * Package-private, so only same-package code such as parseOrderExtraData can create instances.
	 */
	TBOrderExtraData() {

	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_mobile() {
		return contact_mobile;
	}

	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}

	public static TBOrderExtraData parseOrderExtraData(String StrJason) {
		TBOrderExtraData tbOrderExtraData = new TBOrderExtraData();
		try {
			JSONObject jsonObj = new JSONObject(StrJason);

			// car_no is required: if it is missing or the JSON cannot be parsed, the error is
			// logged and all three fields stay empty.
			tbOrderExtraData.setCar_no(jsonObj.getString("car_no"));
			// contact_name and contact_mobile share one try, so a missing name also leaves the
			// mobile empty.
			try {
				tbOrderExtraData.setContact_name(jsonObj
						.getString("contact_name"));
				tbOrderExtraData.setContact_mobile(jsonObj
						.getString("contact_mobile"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (JSONException e1) {
			Debug.out("ERROR:::Jsons parse error in parseOrderExtraData() ...2!");
			e1.printStackTrace();
		}

		return tbOrderExtraData;
	}
}
