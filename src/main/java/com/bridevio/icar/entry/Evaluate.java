/*
 * Review entry on BaseCell, parsed from a JSON string into text, time, user name and icon, and a
 * nested Score built from the evl_score value.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class Evaluate extends BaseCell {
	private static final long serialVersionUID = 1720359861715705373L;

	/**
	 * 评价内容
	 */
	public String evl_text;

	/**
	 * 评价时间
	 */
	public String evl_time;

	/**
	 * 消费者名
	 */
	public String user_name;

	/**
	 * 消费者头像
	 */
	public String user_icon;

	/**
	 * 评分
	 */
	public Score evl_score = new Score();

	public Evaluate() {
	}

	public Evaluate(String str) {
		try {
			JSONObject json = new JSONObject(str);
			evl_text = getKeyValue("evl_text", json);
			evl_time = getKeyValue("evl_time", json);
			user_name = getKeyValue("user_name", json);
			user_icon = getKeyValue("user_icon", json);
			// Set last; if parsing stops earlier with a JSONException, the default empty Score
			// stays in place.
			evl_score = new Score(getKeyValue("evl_score", json));
		} catch (JSONException e) {
		}
	}
}
