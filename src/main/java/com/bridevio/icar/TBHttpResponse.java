/*
 * Splits a server reply into a status code, info text, data string and error message.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBHttpResponse {
	private int Code ;
	private String CodeInfo ;
	private String Data;
	private String ErrorMessage;
	
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public String getCodeInfo() {
		return CodeInfo;
	}
	public void setCodeInfo(String codeInfo) {
		CodeInfo = codeInfo;
	}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	/**
	 * Returns null for null input, for malformed JSON, or when "status" is missing or not an
	 * integer or "info" is missing. "data" and "errmsg" are optional and default to empty strings,
	 * so a non-null result never has null Data or ErrorMessage.
	 */
	public static TBHttpResponse parseHttpResponse(String StrJason){
		if(StrJason==null)
			return null;
			
		TBHttpResponse tr = new TBHttpResponse();
		JSONObject jsonObj ;
		try {
			jsonObj = new JSONObject(StrJason);
			tr.setCode(jsonObj.getInt("status"));
			tr.setCodeInfo( jsonObj.getString("info"));
			try{
				tr.setData(jsonObj.getString("data"));
			}catch (JSONException e1) {
				tr.setData("");
			}
			
			try{
				tr.setErrorMessage(jsonObj.getString("errmsg"));
			}catch (JSONException e1) {
				tr.setErrorMessage("");
			}
			
			return tr;
		} catch (JSONException e) {
			Debug.out( "ERROR:::Jsons parse error in parseHttpResponse()!");
			e.printStackTrace();
		}
		return null;	
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	/**
	 * Always returns an empty string and formats no field.
	 */
	public String getString() {
		return "";
	}

}
