/*
 * Parses a paged JSON list of a user's bonus entries into objects that mostly carry text fields
 * for display. parseMyBonusList reads the top-level pagecount, then walks the list array, copying
 * each key that is present through the setters and handing a nested bonus value to TBBonusInfo.
 * Fields whose key is absent stay null, or 0 for the two int fields. getD_time_formate derives a
 * shortened time from d_time on each call.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBMyBonus {
		
	/**
	 * Same value for every entry of one response, copied from the top-level pagecount.
	 */
	private int page_count;
	private String bonus_id;
	private String user_id;
	private String user_name;
	private String bonus_price;
	private String price;
	private String order_id;
	private String car_no;
	private String status;
	private String dateline;
	private String expire;
	private String addtime_formated;
	private String status_formated;
	private String bonus_name;
	private TBBonusInfo tbBonusInfo;
	private String store_id;
	private String store_name;
	private String d_time;
	/**
	 * Written only by its setter or as a side effect of getD_time_formate.
	 */
	private String d_time_formate;
	private String store_distance;
	private String store_address;
	/**
	 * Read with getInt, so a non-numeric value throws and drops the whole entry.
	 */
	private int expire_time;
	/**
	 * Filled from the store_longitude and store_latitude keys.
	 */
	private String longitude;
	private String latitude;
	
	public static ArrayList<TBMyBonus> parseMyBonusList(String StrJason) {	
		ArrayList<TBMyBonus> tbMyBonusList = new ArrayList<TBMyBonus>();
		// A null input gives an empty list rather than null.
		if (StrJason == null) return tbMyBonusList;
		
		try { 
			// pagecount is read first, and 0 returns an empty list without touching list; the
			// input text is parsed into a JSONObject once for each of the two keys.
			int pgct = new JSONObject(StrJason).getInt("pagecount");
			if (pgct == 0)
				return tbMyBonusList;
			JSONArray jsonArray = new JSONObject(StrJason).getJSONArray("list");
		 		
	        for (int i=0; i<jsonArray.length(); i++) {
	        	// optJSONObject gives null for a non-object element; the first has call then
	        	// throws inside the inner try, so that element is logged and skipped.
	        	JSONObject jsonObj = jsonArray.optJSONObject(i);
		        try { 
		        	// Each key is optional, but any read that fails, such as getString or getInt
		        	// on an unsuitable value, drops the whole entry because the add at the end is
		        	// skipped.
		        	TBMyBonus tbMyBonus = new TBMyBonus();
		        	if (jsonObj.has("bonus"))
		        		tbMyBonus.tbBonusInfo = TBBonusInfo.parseBonusInfo(jsonObj.getString("bonus"));
		        	tbMyBonus.setPage_count(pgct);
		        	if (jsonObj.has("bonus_id"))
		        		tbMyBonus.setBonus_id(jsonObj.getString("bonus_id"));
		        	if (jsonObj.has("user_id"))
		        		tbMyBonus.setUser_id(jsonObj.getString("user_id"));
		        	if (jsonObj.has("user_name"))
		        		tbMyBonus.setUser_name(jsonObj.getString("user_name"));
		        	if (jsonObj.has("price"))
		        		tbMyBonus.setPrice(jsonObj.getString("price"));
		        	if (jsonObj.has("order_id"))
		        		tbMyBonus.setOrder_id(jsonObj.getString("order_id"));
		        	if (jsonObj.has("car_no"))
		        		tbMyBonus.setCar_no(jsonObj.getString("car_no"));
		        	if (jsonObj.has("status"))
		        		tbMyBonus.setStatus(jsonObj.getString("status"));
		        	if (jsonObj.has("dateline"))
		        		tbMyBonus.setDateline(jsonObj.getString("dateline"));
		        	if (jsonObj.has("expire"))
		        		tbMyBonus.setExpire(jsonObj.getString("expire"));
		        	if (jsonObj.has("bonus_name"))
		        		tbMyBonus.setBonus_name(jsonObj.getString("bonus_name"));	
		        	if (jsonObj.has("addtime_formated"))
		        		tbMyBonus.setAddtime_formated(jsonObj.getString("addtime_formated"));
		        	if (jsonObj.has("status_formated"))
		        		tbMyBonus.setStatus_formated(jsonObj.getString("status_formated"));
		        	if (jsonObj.has("bonus_price"))
		        		tbMyBonus.setBonus_price(jsonObj.getString("bonus_price"));
		        	// The store_id key is stored through setSstore_id.
		        	if (jsonObj.has("store_id"))
		        		tbMyBonus.setSstore_id(jsonObj.getString("store_id"));
		        	if (jsonObj.has("store_name"))
		        		tbMyBonus.setStore_name(jsonObj.getString("store_name"));
		        	if (jsonObj.has("expire_time"))
		        		tbMyBonus.setExpire_time(jsonObj.getInt("expire_time"));
		        	if (jsonObj.has("d_time"))
		        		tbMyBonus.setD_time(jsonObj.getString("d_time"));
		        	if (jsonObj.has("store_distance"))
		        		tbMyBonus.setStore_distance(jsonObj.getString("store_distance"));
		        	if (jsonObj.has("store_address"))
		        		tbMyBonus.setStore_address(jsonObj.getString("store_address"));
		           	if (jsonObj.has("store_longitude"))
		        		tbMyBonus.setLongitude(jsonObj.getString("store_longitude"));
		           	if (jsonObj.has("store_latitude"))
		        		tbMyBonus.setLatitude(jsonObj.getString("store_latitude"));
		        	tbMyBonusList.add(tbMyBonus);
		        } catch (Exception ex) {
		        	Debug.out("ERROR:::Jsons parse error in parseMyCoupon():1");
		        	ex.printStackTrace();
		        }
	        }
	        		
		}  catch (JSONException e) {
    		// Failures inside the loop are caught per element, so this only catches unparsable
    		// input, a missing pagecount or list, or a non-integer pagecount, and the empty list
    		// is returned.
    		Debug.out("ERROR:::Jsons parse error in parseMyCoupon():2");
    		e.printStackTrace();
    	}
		return tbMyBonusList;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public String getBonus_id() {
		return bonus_id;
	}

	public void setBonus_id(String bonus_id) {
		this.bonus_id = bonus_id;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getBonus_price() {
		return bonus_price;
	}

	public void setBonus_price(String bonus_price) {
		this.bonus_price = bonus_price;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getBonus_name() {
		return bonus_name;
	}

	public void setBonus_name(String bonus_name) {
		this.bonus_name = bonus_name;
	}

	public String getAddtime_formated() {
		return addtime_formated;
	}

	public void setAddtime_formated(String addtime_formated) {
		this.addtime_formated = addtime_formated;
	}

	public String getStatus_formated() {
		return status_formated;
	}

	public void setStatus_formated(String status_formated) {
		this.status_formated = status_formated;
	}

	public TBBonusInfo getTbBonusInfo() {
		return tbBonusInfo;
	}

	public void setTbBonusInfo(TBBonusInfo tbBonusInfo) {
		this.tbBonusInfo = tbBonusInfo;
	}

	public String getSstore_id() {
		return store_id;
	}

	public void setSstore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getD_time() {
		return d_time;
	}

	public void setD_time(String d_time) {
		this.d_time = d_time;
	}
	
	public String getD_time_formate() {
		// Returns the first 10 characters when d_time is longer, e.g. a 19-character value gives
		// its first 10, and caches them in d_time_formate; otherwise d_time itself is returned and
		// the field is left as is. d_time must be set, as length() on null throws.
		if (d_time.length() > 10) {
			this.d_time_formate = d_time.substring(0,10);
			return this.d_time_formate;
		}
		return d_time;
	}
	
	public void setD_time_formate(String d_time_formate) {
		// A value set here is never what the getter returns, since the getter always works from
		// d_time.
		this.d_time_formate = d_time_formate;
	}

	public String getStore_distance() {
		return store_distance;
	}

	public void setStore_distance(String store_distance) {
		this.store_distance = store_distance;
	}

	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}

	public int getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(int expire_time) {
		this.expire_time = expire_time;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
