package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city of car_city.json for the violation query: its plate head (粤A) and how many trailing
 * characters of the engine number (engineno) and of the VIN (classno) its traffic office asks
 * for: 0 none, -1 all.
 */
public class TBCarCity {
	private int city_id;
	private String city_name;
	private String car_head;
	private int engineno;
	private int classno;
	private int registno;

	/**
	 * Returns null when a key is missing.
	 */
	public static TBCarCity parseCarCity(JSONObject jObj) {
		TBCarCity city = new TBCarCity();
		try {
			city.city_id = jObj.getInt("city_id");
			city.city_name = jObj.getString("city_name");
			city.car_head = jObj.getString("car_head");
			city.engineno = jObj.getInt("engineno");
			city.classno = jObj.getInt("classno");
			city.registno = jObj.getInt("registno");
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCarCity()");
			return null;
		}
		return city;
	}

	public int getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCar_head() {
		return car_head;
	}

	public int getEngineno() {
		return engineno;
	}

	public int getClassno() {
		return classno;
	}

	public int getRegistno() {
		return registno;
	}
}
