package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The id a save hands back, {"id":"12"}.
 */
public class TBId {
	private int id;

	public int getId() {
		return id;
	}

	/**
	 * Returns null for null input, bad JSON or a missing or non-numeric "id".
	 */
	public static TBId parseId(String StrJason) {
		if (StrJason == null)
			return null;
		TBId tbId = new TBId();
		try {
			tbId.id = new JSONObject(StrJason).getInt("id");
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseId()!");
			return null;
		}
		return tbId;
	}
}
