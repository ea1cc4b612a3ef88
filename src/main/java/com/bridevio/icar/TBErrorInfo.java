/*
 * Loads error codes and their messages into a static map shared by the whole app, first from a
 * JSON asset and then from a string-array resource.
 */
package com.bridevio.icar;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TBErrorInfo {
		
	public static Map<String,String> errorInfo = new HashMap<String,String>();
	 
	/**
	 * Each construction re-reads both sources into the same static map; the array is read second,
	 * so its entries replace JSON entries that use the same code.
	 */
	TBErrorInfo(Resources rc){
		TBErrorInfo.parseErrorInfo(DataProvider.readAssetsFile(rc,"errors.json"));
		TBErrorInfo.parseErrorInfo(rc.getStringArray(R.array.aryPayErrorInfoInOne));
	}
	
	private static void parseErrorInfo(String jsonString){
		JSONObject jsonObj;
		
		try {
			jsonObj = new JSONObject(jsonString);
			try{
				// The optional "version" value is stored in the same map as the error codes, under
				// the key "version".
				errorInfo.put("version", jsonObj.getString("version"));
			} catch (JSONException subEx) {}
			
			// The "errors" object maps each code to its message and is read key by key.
			JSONObject errors = jsonObj.optJSONObject("errors");
			if(errors == null)
				errors = new JSONObject(jsonObj.getString("errors"));
			Iterator<?> keys = errors.keys();
			while(keys.hasNext()){
				try{
					String code = (String)keys.next();
					String info = errors.getString(code);
					errorInfo.put(code,info);
				}catch(Exception e){
					Debug.out("parseErrorInfo(String) Error!");
				}
			}
			
			
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseErrorInfo !");
			e.printStackTrace();
		}	
	}
	
	/*
	 * 每项按 ":" 分隔，第二段为错误码，第三段为错误信息
	 */
	private static void parseErrorInfo(String[] arrString){
		for(int i=0;i<arrString.length;i++)
		{
			String[] arr = arrString[i].split(":");
			try
			{
				// Entries with fewer than three parts throw here and are skipped; a message
				// containing ":" keeps only its first part, so "x:12:a:b" stores "a" under "12".
				errorInfo.put(arr[1],arr[2]);
			}
			catch(Exception e)
			{
				Debug.out("parseErrorInfo(String[]) Error!");
			}
		}
	}
	
	
	public String getString(){
		return  "";
	}

}
