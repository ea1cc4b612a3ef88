/*
 * Holds four score strings parsed from JSON text; each starts as "0" and keeps that value if the
 * text fails to parse.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class Score extends BaseCell {
	
	private static final long serialVersionUID = -5630534905654934741L;

	public String score_tech = "0";
	
	public String score_svc = "0";
	
	public String score_env = "0";
	
	public String score_avg = "0";
	
	public Score() {
	}
	
	public Score(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			score_tech = getKeyValue("score_tech",json);
			score_svc = getKeyValue("score_svc",json);
			score_env = getKeyValue("score_env",json);
			score_avg = getKeyValue("score_avg",json);
		} catch (JSONException e) {}
	}

	/**
	 * Leaves out score_avg; with env 4, svc 5 and tech 3 it gives "环境:4  态度:5  技术:3".
	 */
	@Override
	public String toString() {
		return "环境:"+score_env+"  态度:"+score_svc+"  技术"+":"+score_tech;
	}
	
	

}
