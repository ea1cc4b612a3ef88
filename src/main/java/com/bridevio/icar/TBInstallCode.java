/*
 * Parses the "codes" array of a JSON response into TBInstallCode records, one per entry. Only a
 * subset of the fields is filled by parseInstallCode. expire_time, dateline, order_id,
 * expire_time_formated, user_name, user_id, service_code, addtime_formated and log_id are never
 * set by it and stay null unless a caller uses their setters.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TBInstallCode {

	private String sstore_name;
	private String sstore_id;
	private String service_status;
	private String used_time;
	private String expire_time;
	private String dateline;
	private String order_id;
	private String expire_time_formated;
	private String user_name;
	private String service_status_formated;
	private String user_id;
	private String service_code;
	private String addtime_formated;
	private String log_id;
	/**
	 * Starts as an empty string rather than null, so it stays "" when the response omits it.
	 */
	private String used_time_formated = "";

	public String getUsed_time_formated() {
		return used_time_formated;
	}

	public void setUsed_time_formated(String used_time_formated) {
		this.used_time_formated = used_time_formated;
	}

	
	/**
	 * Never returns null. Null input yields an empty list, and a failure in the outer JSON also
	 * yields an empty list, since those failures happen before any entry is read. Each entry needs
	 * "sstore_name", "service_status", "used_time" and "service_status_formated"; an entry missing
	 * one of them is logged and skipped. The raw response is written to the debug log before
	 * parsing.
	 */
	public static ArrayList<TBInstallCode> parseInstallCode(String StrJason) {
		ArrayList<TBInstallCode> tbInstallCodeList = new ArrayList<TBInstallCode>();
		if (StrJason == null)
			return tbInstallCodeList;

		try {
			Debug.out("parseInstallCode>>>>");
			Debug.out(StrJason);
			JSONObject jsonObj = new JSONObject(StrJason);
			JSONArray jsonArray = jsonObj.getJSONArray("codes");
			for (int i = 0; i < jsonArray.length(); i++) {
				// opt returns the raw element, so an element that is not an object throws
				// ClassCastException and a null one throws NullPointerException; both are caught
				// by the per-entry handler.
				jsonObj = (JSONObject) jsonArray.opt(i);
				try {
					TBInstallCode tbInstallCode = new TBInstallCode();
					tbInstallCode.setSstore_name(jsonObj.getString("sstore_name"));
					tbInstallCode.setService_status(jsonObj.getString("service_status"));
					// The two optional keys share one try in this order. A missing "sstore_id"
					// also skips "used_time_formated", leaving it "", while a present "sstore_id"
					// with no formatted time still keeps the store id.
					try {
						tbInstallCode.setSstore_id(jsonObj.getString("sstore_id"));
						tbInstallCode.setUsed_time_formated(jsonObj.getString("used_time_formated"));
					} catch (Exception se) {
					}
					tbInstallCode.setUsed_time(jsonObj.getString("used_time"));
					tbInstallCode.setService_status_formated(jsonObj
							.getString("service_status_formated"));
					tbInstallCodeList.add(tbInstallCode);
				} catch (Exception e) {
					Debug.out("ERROR:::Jsons parse error in parseInstallCode():1");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Debug.out("ERROR:::Jsons parse error in parseInstallCode():2");
			e.printStackTrace();
		}
		return tbInstallCodeList;
	}

	public String getSstore_name() {
		return sstore_name;
	}

	public void setSstore_name(String sstore_name) {
		this.sstore_name = sstore_name;
	}

	public String getService_status() {
		return service_status;
	}

	public void setService_status(String service_status) {
		this.service_status = service_status;
	}

	public String getSstore_id() {
		return sstore_id;
	}

	public void setSstore_id(String sstore_id) {
		this.sstore_id = sstore_id;
	}

	public String getUsed_time() {
		return used_time;
	}

	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getExpire_time_formated() {
		return expire_time_formated;
	}

	public void setExpire_time_formated(String expire_time_formated) {
		this.expire_time_formated = expire_time_formated;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getService_status_formated() {
		return service_status_formated;
	}

	public void setService_status_formated(String service_status_formated) {
		this.service_status_formated = service_status_formated;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getService_code() {
		return service_code;
	}

	public void setService_code(String service_code) {
		this.service_code = service_code;
	}

	public String getAddtime_formated() {
		return addtime_formated;
	}

	public void setAddtime_formated(String addtime_formated) {
		this.addtime_formated = addtime_formated;
	}

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

}
