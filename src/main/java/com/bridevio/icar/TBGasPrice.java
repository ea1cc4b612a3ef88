/*
 * Parses a JSON response whose "data" array lists named entries, each with four price strings g90,
 * g93, g97 and g0, into TBGasPrice records.
 */
package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBGasPrice {

	private String name;
	private String g90;
	private String g93;
	private String g97;
	private String g0;

	/**
	 * Never returns null: null input gives an empty list, and a malformed outer JSON or a missing
	 * "data" array also gives an empty list, since those failures happen before any entry is read.
	 */
	public static List<TBGasPrice> parseGasPrice(String StrJason) {
		List<TBGasPrice> tbGasPriceList = new ArrayList<TBGasPrice>();
		if (StrJason == null)
			return tbGasPriceList;
		try {
			JSONObject jsonObj = new JSONObject(StrJason);
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject gives null for a non-object element, and the resulting
				// NullPointerException is caught below; that element is skipped, like one missing
				// any of the five keys, and the rest still parse.
				jsonObj = jsonArray.optJSONObject(i);
				try {
					TBGasPrice tbGasPrice = new TBGasPrice();
					tbGasPrice.setName(jsonObj.getString("name"));
					tbGasPrice.setG90(jsonObj.getString("g90"));
					tbGasPrice.setG93(jsonObj.getString("g93"));
					tbGasPrice.setG97(jsonObj.getString("g97"));
					tbGasPrice.setG0(jsonObj.getString("g0"));
					tbGasPriceList.add(tbGasPrice);
				} catch (Exception e) {
					Debug.out("ERROR:::Jsons parse error in parseGasPrice():1");
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseGasPrice():2");
			e.printStackTrace();
		}
		return tbGasPriceList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getG90() {
		return g90;
	}

	public void setG90(String g90) {
		this.g90 = g90;
	}

	public String getG93() {
		return g93;
	}

	public void setG93(String g93) {
		this.g93 = g93;
	}

	public String getG97() {
		return g97;
	}

	public void setG97(String g97) {
		this.g97 = g97;
	}

	public String getG0() {
		return g0;
	}

	public void setG0(String g0) {
		this.g0 = g0;
	}

}
