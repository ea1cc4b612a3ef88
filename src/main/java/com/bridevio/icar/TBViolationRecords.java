package com.bridevio.icar;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The violation query's answer: {"status":2001,"historys":[...]}. 2001 means records were found;
 * the other statuses are explained by aryViolationStatus.
 */
public class TBViolationRecords {
	private int status;
	private ArrayList<TBViolationItem> tbViolationItemList = new ArrayList<TBViolationItem>();

	/**
	 * Returns null for null input, bad JSON or a missing status. A record that lacks a key is
	 * skipped.
	 */
	public static TBViolationRecords parseViolationRecords(String StrJason) {
		if (StrJason == null)
			return null;
		TBViolationRecords records = new TBViolationRecords();
		try {
			JSONObject jo = new JSONObject(StrJason);
			records.status = jo.getInt("status");
			JSONArray historys = jo.optJSONArray("historys");
			for (int i = 0; historys != null && i < historys.length(); i++) {
				try {
					JSONObject h = historys.getJSONObject(i);
					TBViolationItem item = new TBViolationItem();
					item.occur_date = h.getString("occur_date");
					item.occur_area = h.getString("occur_area");
					item.info = h.getString("info");
					item.fen = h.getString("fen");
					item.money = h.getString("money");
					records.tbViolationItemList.add(item);
				} catch (JSONException e) {
					Debug.out("ERROR:::Jsons parse error in parseViolationRecords() item");
				}
			}
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseViolationRecords()!");
			return null;
		}
		return records;
	}

	/** The text of a status ("code:text" in aryViolationStatus), or the code itself. */
	public static String getStatusInfo(Context context, int status) {
		for (String item : context.getResources().getStringArray(R.array.aryViolationStatus)) {
			String[] ary = item.split(":", 2);
			if (ary[0].equals(String.valueOf(status)))
				return ary[1];
		}
		return context.getString(R.string.vr_status_unknown) + status;
	}

	public int getStatus() {
		return status;
	}

	public ArrayList<TBViolationItem> getTbViolationItemList() {
		return tbViolationItemList;
	}
}
