/*
 * Wraps the single "result" string of a JSON reply.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBCheckData {
	private String result;
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Returns null for null input, for unparsable JSON and for a missing "result" key, so null
	 * covers every failure.
	 */
	public static TBCheckData parseCheckData(String StrJason) {		
		if (StrJason==null)
			return null;	
		
		TBCheckData  checkData=new TBCheckData();
		
		try {
			JSONObject jo = new JSONObject(StrJason);
			checkData.setResult(jo.getString("result"));
			
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCheckData()!");
			e.printStackTrace();
			return null;
		}
		return checkData;
	}
}
