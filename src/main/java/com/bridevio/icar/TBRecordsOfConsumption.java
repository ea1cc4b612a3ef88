/*
 * Parses a paged JSON list of purchase records into TBRecordsOfConsumption objects. Each object
 * holds the bought item's logo, name, date, type, store and evaluation state, plus the shared page
 * count. parseRecordsOfConsumptionList reads the records array only when page_count is nonzero,
 * keeps each record whose fields all parse and skips the rest.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBRecordsOfConsumption {
	/**
	 * Fixed type strings exposed to other code; nothing in this class compares against them.
	 */
	public static final String _PAY_TYPE_WASH = "wash";
	public static final String _PAY_TYPE_SERVICE = "service";
	
	private String goods_logo;
	private String goods_name;
	private String dateline_formated;
	private String goods_type;
	private String evaluate_order_id;
	private String sstore_name;
	private String sstore_id;
	/**
	 * Numeric fields stay 0 and strings stay null unless set; the parser sets all of them for each
	 * record it keeps.
	 */
	private int evaluate_status = 0;
	private int goods_amount = 0;
	
	private int page_count = 0;

	/**
	 * Never returns null: null input, a page_count of 0, a missing records array or unparsable
	 * text all give an empty list, and kept records follow the array's order.
	 */
	public static ArrayList<TBRecordsOfConsumption> parseRecordsOfConsumptionList(
			String StrJason) {
		ArrayList<TBRecordsOfConsumption> tbRecordsOfConsumptionList = new ArrayList<TBRecordsOfConsumption>();
		if (StrJason == null) {

		} else {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(StrJason);
				int pgct = jsonObj.getInt("page_count");
				if (pgct != 0) {
					jsonObj = new JSONObject(StrJason);
					JSONArray jsonArray = jsonObj.getJSONArray("records");
					JSONObject json;
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object element becomes null here and the following getString
						// throws; the broad catch below skips only that record.
						json = jsonArray.optJSONObject(i);
						try {
							TBRecordsOfConsumption tb = new TBRecordsOfConsumption();
							// All nine keys are required for each record, so one missing key drops
							// the whole record rather than leaving a field unset.
							tb.setGoods_logo(json.getString("goods_logo"));
							tb.setGoods_name(json.getString("goods_name"));
							tb.setDateline_formated(json.getString("dateline_formated"));
							tb.setGoods_type(json.getString("goods_type"));
							tb.setSstore_name(json.getString("sstore_name"));
							tb.setSstore_id(json.getString("sstore_id"));
							tb.setEvaluate_order_id(json.getString("evaluate_order_id"));
							tb.setEvaluate_status(json.getInt("evaluate_status"));
							tb.setGoods_amount(json.getInt("goods_amount"));
							// Every kept record carries the same page_count, for example 3 when
							// the response reports three pages.
							tb.setPage_count(pgct);
							tbRecordsOfConsumptionList.add(tb);
						} catch (Exception exx) {
							Debug.out("ERROR:::Jsons parse error in parseRecordsOfConsumption():1");
							exx.printStackTrace();
						}
					}

				}
			} catch (JSONException ex) {
				Debug.out("ERROR:::Jsons parse error in parseMyCoupon():2");
				ex.printStackTrace();
			}

		}
		return tbRecordsOfConsumptionList;
	}

	public int getGoods_amount() {
		return goods_amount;
	}

	public void setGoods_amount(int goods_amount) {
		this.goods_amount = goods_amount;
	}

	public int getEvaluate_status() {
		return evaluate_status;
	}

	public void setEvaluate_status(int evaluate_status) {
		this.evaluate_status = evaluate_status;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	
	public String getDateline_formated() {
		return dateline_formated;
	}

	public void setDateline_formated(String dateline_formated) {
		this.dateline_formated = dateline_formated;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getEvaluate_order_id() {
		return evaluate_order_id;
	}

	public void setEvaluate_order_id(String evaluate_order_id) {
		this.evaluate_order_id = evaluate_order_id;
	}


	public String getSstore_name() {
		return sstore_name;
	}

	public void setSstore_name(String sstore_name) {
		this.sstore_name = sstore_name;
	}

	public String getSstore_id() {
		return sstore_id;
	}

	public void setSstore_id(String sstore_id) {
		this.sstore_id = sstore_id;
	}

}
