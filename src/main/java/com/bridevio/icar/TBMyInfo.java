/*
 * Holds the signed-in user's profile and builds it from a JSON object with parseMyInfo. Required
 * keys make the whole parse fail and return null, while optional ones fall back to empty strings
 * or "0". When present, the token is also handed to Setting.setTokenCode2. The activity count is
 * kept as a string and changed through int helpers.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBMyInfo {

	private String user_id;
	private String user_name;
	private String email;
	private String portrait;
	private String phone_mob;
	private String token;
	/**
	 * mycars, myfavorites and myactivities hold counts as decimal strings; parseMyInfo defaults
	 * them to "0".
	 */
	private String mycars;
	private String myfavorites;
	private String myactivities;
	private String signatures;
	private String car_no;
	private String gender_no;
	private String home_address_id;
	private String driving_licence_no;
	private String driving_licence_name;
	private String driving_licence_photo_url;

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getGender_no() {
		return gender_no;
	}

	public void setGender_no(String gender_no) {
		this.gender_no = gender_no;
	}

	public String getHome_address_id() {
		return home_address_id;
	}

	public void setHome_address_id(String home_address_id) {
		this.home_address_id = home_address_id;
	}

	public String getDriving_licence_no() {
		return driving_licence_no;
	}

	public void setDriving_licence_no(String driving_licence_no) {
		this.driving_licence_no = driving_licence_no;
	}

	public String getDriving_licence_name() {
		return driving_licence_name;
	}

	public void setDriving_licence_name(String driving_licence_name) {
		this.driving_licence_name = driving_licence_name;
	}

	public String getDriving_licence_photo_url() {
		return driving_licence_photo_url;
	}

	public void setDriving_licence_photo_url(String driving_licence_photo_url) {
		this.driving_licence_photo_url = driving_licence_photo_url;
	}

	public String getSignatures() {
		return signatures;
	}

	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}

	public String getMycars() {
		return mycars;
	}

	public void setMycars(String mycars) {
		this.mycars = mycars;
	}

	public String getMyfavorites() {
		return myfavorites;
	}

	public void setMyfavorites(String myfavorites) {
		this.myfavorites = myfavorites;
	}

	public String getMyactivities() {
		return myactivities;
	}

	/**
	 * Int view of myactivities; null or non-numeric text counts as 0.
	 */
	public int getMyactivitiesCount() {
		int count = 0;
		try {
			count = Integer.parseInt(myactivities);
		} catch (Exception e) {
		}
		return count;
	}

	public void setMyactivities(String myactivities) {
		this.myactivities = myactivities;
	}

	public void setMyactivities(int count) {
		this.myactivities = Integer.toString(count);
	}

	/**
	 * Adds ct to the current count, treating an unparseable value as 0, and stores the sum back as
	 * text: "3" with ct 2 becomes "5", null with ct 1 becomes "1", and a negative ct lowers it.
	 */
	public void addMyactivities(int ct) {
		int count = 0;
		try {
			count = Integer.parseInt(myactivities);
		} catch (Exception e) {
		}
		count = count + ct;
		this.setMyactivities(count);
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getPhone_mob() {
		return phone_mob;
	}

	public void setPhone_mob(String phone_mob) {
		this.phone_mob = phone_mob;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Returns null for null input, for text that is not a JSON object, or when any of user_id,
	 * user_name, portrait, phone_mob, gender, region_id, driver_no, driver_name or driver_license
	 * is missing; a half-filled object is never returned.
	 */
	public static TBMyInfo parseMyInfo(String StrJason) {
		TBMyInfo tr;
		if (StrJason == null) {
			tr = null;
		} else {
			tr = new TBMyInfo();

			try {
				JSONObject jsonObj = new JSONObject(StrJason);

				tr.setUser_id(jsonObj.getString("user_id"));
				tr.setUser_name(jsonObj.getString("user_name"));
				tr.setPortrait(jsonObj.getString("portrait"));
				tr.setPhone_mob(jsonObj.getString("phone_mob"));

				try {
					// Setting is called only when the token key exists; otherwise the field is
					// blank and Setting is not called.
					tr.setToken(jsonObj.getString("token"));
					Setting.setTokenCode2(jsonObj.getString("token"));
				} catch (Exception e) {
					tr.setToken("");
				}

				try {
					tr.setEmail(jsonObj.getString("email"));
				} catch (Exception e) {
					tr.setEmail("");
				}
				// The three counts share one try, so a missing event_count resets all three to
				// "0", including a mycar_count already read.
				try {
					tr.setMycars(jsonObj.getString("mycar_count"));
					tr.setMyactivities(jsonObj.getString("event_count"));
					tr.setMyfavorites(jsonObj.getString("favorite_count"));
				} catch (Exception e) {
					tr.setMycars("0");
					tr.setMyactivities("0");
					tr.setMyfavorites("0");
				}
				try {
					tr.setSignatures(jsonObj.getString("signatures"));
				} catch (Exception e) {
					tr.setSignatures("");

				}
				try {
					tr.setCar_no(jsonObj.getString("car_no"));
				} catch (Exception e) {
					tr.setCar_no("");

				}
				// These keys are required and come after the optional ones, so if any is absent,
				// everything parsed so far is discarded.
				tr.setGender_no(jsonObj.getString("gender"));
				tr.setHome_address_id(jsonObj.getString("region_id"));
				tr.setDriving_licence_no(jsonObj.getString("driver_no"));
				tr.setDriving_licence_name(jsonObj.getString("driver_name"));
				tr.setDriving_licence_photo_url(jsonObj
						.getString("driver_license"));

			} catch (JSONException e1) {
				Debug.out("ERROR:::Jsons parse error in parseMyInfo()!");
				e1.printStackTrace();
				tr = null;
			}
		}
		return tr;
	}
}
