/*
 * Holds one car and converts it between three forms: the server's JSON list reply, an Android
 * Bundle passed between screens, and the three model ids as text. parseTBMyCar builds cars from
 * the reply. The two getData overloads write and read the same upper-case Bundle keys, so one
 * undoes the other. getArrayBSMId and setBSMId carry the brand, series and model ids as strings.
 * Fields start at 0 or an empty string, so an unset field reads as 0 or "", not null.
 */
package com.bridevio.icar;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the user's cars as the server keeps it: name, plate (province, city, number), VIN,
 * engine number and model (brand, series, model ids of car_bsm.json). A car id of 0 is a new car.
 */
public class TBMyCar {
	private int car_id = 0;
	private String car_name = "";
	private String province_code = "";
	private String city_code = "";
	private String license_plate_number = "";
	private String vin = "";
	private String engine_number = "";
	/**
	 * Brand, series and model ids read 0 when a reply or bundle lacks them, because optInt and
	 * getInt with a default both give 0.
	 */
	private int brand_id = 0;
	private int line_id = 0;
	private int model_id = 0;

	/**
	 * The cars of a reply {"status":1,"data":[...]}; a car that lacks a key is skipped.
	 */
	public static List<TBMyCar> parseTBMyCar(String StrJason) {
		List<TBMyCar> list = new ArrayList<TBMyCar>();
		try {
			// Bad JSON or a missing "data" array throws here, and the outer handler catches it, so
			// the caller gets an empty list instead of an exception.
			JSONArray data = new JSONObject(StrJason).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				// Only the five keys read with get* can drop a car here: id, name, province, city
				// and plate. The loop then goes on with the next entry.
				try {
					JSONObject jo = data.getJSONObject(i);
					TBMyCar car = new TBMyCar();
					car.car_id = jo.getInt("id");
					car.car_name = jo.getString("car_name");
					car.province_code = jo.getString("province_code");
					car.city_code = jo.getString("city_code");
					car.license_plate_number = jo.getString("license_plate_number");
					// These keys are optional: optString gives "" and optInt gives 0 when one is
					// absent, so they never cause a skip.
					car.vin = jo.optString("vin");
					car.engine_number = jo.optString("engine_number");
					car.brand_id = jo.optInt("brand_id");
					car.line_id = jo.optInt("line_id");
					car.model_id = jo.optInt("model_id");
					list.add(car);
				} catch (JSONException e) {
					Debug.out("ERROR:::Jsons parse error in parseTBMyCar() item");
				}
			}
		} catch (Exception e) {
			Debug.out("ERROR:::Jsons parse error in parseTBMyCar()!");
		}
		return list;
	}

	/** The car handed between the screens in a Bundle; null for no bundle. */
	public static TBMyCar getData(Bundle b) {
		if (b == null)
			return null;
		TBMyCar car = new TBMyCar();
		// Missing keys fall back to 0 or "", so a bundle from a screen that set only some keys
		// still yields a usable car.
		car.car_id = b.getInt("CAR_ID", 0);
		car.car_name = b.getString("CAR_NAME", "");
		car.province_code = b.getString("PROVINCE_CODE", "");
		car.city_code = b.getString("CITY_CODE", "");
		car.license_plate_number = b.getString("LICENSE_PLATE_NUMBER", "");
		car.vin = b.getString("VIN", "");
		car.engine_number = b.getString("ENGINE_NUMBER", "");
		car.brand_id = b.getInt("BRAND_ID", 0);
		car.line_id = b.getInt("LINE_ID", 0);
		car.model_id = b.getInt("MODEL_ID", 0);
		return car;
	}

	/**
	 * car must not be null, since its fields are read directly.
	 */
	public static Bundle getData(TBMyCar car) {
		Bundle b = new Bundle();
		b.putInt("CAR_ID", car.car_id);
		b.putString("CAR_NAME", car.car_name);
		b.putString("PROVINCE_CODE", car.province_code);
		b.putString("CITY_CODE", car.city_code);
		b.putString("LICENSE_PLATE_NUMBER", car.license_plate_number);
		b.putString("VIN", car.vin);
		b.putString("ENGINE_NUMBER", car.engine_number);
		b.putInt("BRAND_ID", car.brand_id);
		b.putInt("LINE_ID", car.line_id);
		b.putInt("MODEL_ID", car.model_id);
		return b;
	}

	/** { brand id, series id, model id } as text. */
	public String[] getArrayBSMId() {
		return new String[] { String.valueOf(brand_id), String.valueOf(line_id), String.valueOf(model_id) };
	}

	public void setBSMId(String[] bsmId) {
		brand_id = Integer.parseInt(bsmId[0]);
		line_id = Integer.parseInt(bsmId[1]);
		model_id = Integer.parseInt(bsmId[2]);
	}

	public int getCar_id() {
		return car_id;
	}

	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getLicense_plate_number() {
		return license_plate_number;
	}

	public void setLicense_plate_number(String license_plate_number) {
		this.license_plate_number = license_plate_number;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getEngine_number() {
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public int getLine_id() {
		return line_id;
	}

	public int getModel_id() {
		return model_id;
	}
}
