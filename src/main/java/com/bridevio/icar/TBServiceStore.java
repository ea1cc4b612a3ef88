/*
 * Builds service-store beans from JSON and looks stores up by id. Both list parsers differ only in
 * input shape: a bare array, or an object with page_count and data. Each routes every element
 * through parseSStore(JSONObject), keeps the non-null results and sets page_count on them.
 * parseSStore requires most keys, falls back to defaults for the user and logo-file fields, and
 * reads distance last as optional. It also builds the nested score, license list and goods list
 * from string-valued keys. Errors are logged through Debug.out and show up as null stores or
 * shorter lists.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBServiceStore {
	private String sstore_id;
	private String user_id;
	private String user_name;
	private String sstore_name;
	private String contact_name;
	private String contact_tel;
	private String contact_mobile;
	private String im_qq;
	private String im_ww;
	private String region_id;
	private String region_name;
	private String address;
	private String longitude;
	private String latitude;
	private String geohash;
	private String tel;
	private String sstore_logo;
	private String sstore_logo_file_id;
	private String sstore_pic;
	private String b_time;
	private String e_time;
	private String sstore_status;
	private String recommended;
	private String description;
	private String slicenses;
	private String addtime;
	private String credit_value;
	private String praise_rate;
	private String store_score;
	private String sstore_status_formated;
	private String sstore_sn;
	private String addtime_formated;
	/**
	 * Set only by the list parsers: 1 in parseServiceStoreList and the response's page_count in
	 * parseServiceStoreListByPage. parseSStore leaves it at 0.
	 */
	private int page_count;
	/**
	 * Null when the store JSON has no distance key. It is read outside the main try, so its
	 * absence never rejects a store.
	 */
	private String distance;

	/**
	 * Built from the store's goods string by TBSStroeService.parseStoreServiceList, which returns
	 * a list even when it parses nothing, so this is non-null for any store parseSStore returns.
	 */
	private ArrayList<TBSStroeService> tbServiceslist;
	private ArrayList<TBLicenses> tbLicensesList;
	private TBStoreScore tbStoreScore;
	public static TBServiceStore lastServiceStore = null;

	/**
	 * Linear search that returns the first store whose sstore_id equals sid; a null list, a null
	 * sid or no match gives null. Every store in the list needs a non-null id, since equals is
	 * called on it. Stores from parseSStore always have one, because sstore_id is required there
	 * and getString never returns null.
	 */
	public static TBServiceStore getSStore(ArrayList<TBServiceStore> lastServiceStoreList,
			String sid) {
		if (lastServiceStoreList != null) {
			for (int i = 0; i < lastServiceStoreList.size(); i++) {
				if (lastServiceStoreList.get(i).getSstore_id().equals(sid)) {
					return lastServiceStoreList.get(i);
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Expects a bare JSON array of stores with no page count, so every store gets page_count 1.
	 * Stores that fail parseSStore are skipped, and so are non-object elements.
	 */
	public static ArrayList<TBServiceStore> parseServiceStoreList(String StrJason) {
		ArrayList<TBServiceStore> tbServiceStoreList = new ArrayList<TBServiceStore>();
		if (StrJason != null) {
			try {
				// A JSON object or any other non-array text throws JSONException here, and the
				// empty list is returned.
				JSONArray jsonArray = new JSONArray(StrJason);
				int pgct = 1;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					TBServiceStore tbServiceStore = parseSStore(jsonObj);
					if (tbServiceStore != null) {
						tbServiceStore.page_count = pgct;
						tbServiceStoreList.add(tbServiceStore);
					}
				}
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parseServiceStore():2");
				e.printStackTrace();
			}

		}
		return tbServiceStoreList;
	}

	/**
	 * Expects an object with an int page_count and a data array of stores: a page_count of 4 with
	 * three valid stores in data gives three stores, each holding page_count 4. A page_count of 0
	 * returns an empty list without reading data, and a null string returns an empty list at once.
	 */
	public static ArrayList<TBServiceStore> parseServiceStoreListByPage(String StrJason) {
		ArrayList<TBServiceStore> tbServiceStoreList = new ArrayList<TBServiceStore>();
		if (StrJason != null) {
			try {
				// The count comes from a fresh parse of the whole string. A missing or non-int
				// page_count throws and yields the empty list.
				int pgct = new JSONObject(StrJason).getInt("page_count");
				if (pgct == 0){
					return tbServiceStoreList;
				}
				JSONArray jsonArray = new JSONObject(StrJason).getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element fails this cast and the catch ends the loop, dropping
					// that element and all after it. parseServiceStoreList instead skips such
					// elements one by one.
					JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
					TBServiceStore tb = parseSStore(jsonObj);
					if (tb != null) {
						tbServiceStoreList.add(tb);
						tb.page_count = pgct;
					}
				}
			} catch (Exception e) {
				// A failure after some stores were added returns that partial list.
				Debug.out("ERROR:::Jsons parse error in parseServiceStoreListByPage():2");
				e.printStackTrace();
			}
		}
		return tbServiceStoreList;
	}
	
	/**
	 * Entry point for a single store string: malformed or null text is logged and gives null,
	 * otherwise the result of parseSStore(JSONObject) is returned.
	 */
	public static TBServiceStore parseSStore(String StrJason) {
		try {
			JSONObject jsonObj = new JSONObject(StrJason);
			return parseSStore(jsonObj);
		} catch (Exception ex) {
			Debug.out("ERROR:::Jsons parse error in parseSStore(String)!");
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Required keys are every one read with getString inside the first try, plus licenses and
	 * goods, whose string values are handed to the nested parsers. store_score is kept raw and is
	 * also parsed into tbStoreScore. page_count is not set here.
	 */
	public static TBServiceStore parseSStore(JSONObject jsonObj) {
		TBServiceStore tbServiceStore = new TBServiceStore();
		try {
			tbServiceStore.sstore_id = jsonObj.getString("sstore_id");
			// user_id and user_name fall back together: if either key is missing, both get the
			// defaults. A present user_id with no user_name therefore still ends up as "0".
			try{
				tbServiceStore.user_id = jsonObj.getString("user_id");
				tbServiceStore.user_name = jsonObj.getString("user_name");
			}catch (Exception e) {
				tbServiceStore.user_id = "0";
				tbServiceStore.user_name = "";
			}
			tbServiceStore.sstore_name = jsonObj.getString("sstore_name");
			tbServiceStore.contact_name = jsonObj.getString("contact_name");
			tbServiceStore.contact_tel = jsonObj.getString("contact_tel");
			tbServiceStore.contact_mobile = jsonObj.getString("contact_mobile");
			tbServiceStore.im_qq = jsonObj.getString("im_qq");
			tbServiceStore.im_ww = jsonObj.getString("im_ww");
			tbServiceStore.region_id = jsonObj.getString("region_id");
			tbServiceStore.region_name = jsonObj.getString("region_name");
			tbServiceStore.address = jsonObj.getString("address");
			tbServiceStore.longitude = jsonObj.getString("longitude");
			tbServiceStore.latitude = jsonObj.getString("latitude");
			tbServiceStore.geohash = jsonObj.getString("geohash");
			tbServiceStore.tel = jsonObj.getString("tel");
			tbServiceStore.sstore_logo = jsonObj.getString("sstore_logo");
			// A missing sstore_logo_file_id becomes an empty string instead of rejecting the
			// store.
			try{
				tbServiceStore.sstore_logo_file_id = jsonObj.getString("sstore_logo_file_id");
			}catch (Exception e) {
				tbServiceStore.sstore_logo_file_id = "";
			}
			tbServiceStore.sstore_pic = jsonObj.getString("sstore_pic");
			tbServiceStore.b_time = jsonObj.getString("b_time");
			tbServiceStore.e_time = jsonObj.getString("e_time");
			tbServiceStore.sstore_status = jsonObj.getString("sstore_status");
			tbServiceStore.recommended = jsonObj.getString("recommended");
			tbServiceStore.description = jsonObj.getString("description");
			tbServiceStore.slicenses = jsonObj.getString("slicenses");
			tbServiceStore.addtime = jsonObj.getString("addtime");
			tbServiceStore.credit_value = jsonObj.getString("credit_value");
			tbServiceStore.praise_rate = jsonObj.getString("praise_rate");
			tbServiceStore.store_score = jsonObj.getString("store_score");
			tbServiceStore.sstore_status_formated = jsonObj.getString("sstore_status_formated");
			tbServiceStore.sstore_sn = jsonObj.getString("sstore_sn");
			tbServiceStore.addtime_formated = jsonObj.getString("addtime_formated");
			//分数实体类解析
			tbServiceStore.tbStoreScore = TBStoreScore.parseStoreScore(jsonObj.getString("store_score"));
			//资质实体类解析
			tbServiceStore.tbLicensesList =  TBLicenses.parseLicensesList(jsonObj.getString("licenses"));
			//服务实体类解析
			tbServiceStore.tbServiceslist = TBSStroeService.parseStoreServiceList(jsonObj.getString("goods"));

		} catch (Exception ex) {
			// Any required key that is missing, including licenses or goods, lands here and the
			// store is dropped as null. Errors that parseStoreServiceList catches itself do not
			// reach this point, since it returns an empty or partial list instead.
			Debug.out("ERROR:::Jsons parse error in parseSStore(JSONObject)!");
			ex.printStackTrace();
			return null;
		}
		// distance is optional
		try{
			tbServiceStore.distance = jsonObj.getString("distance");
		}catch (Exception e) {
		}
		return tbServiceStore;
	}
	
	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public String getSstore_id() {
		return sstore_id;
	}

	public void setSstore_id(String sstore_id) {
		this.sstore_id = sstore_id;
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

	public String getSstore_name() {
		return sstore_name;
	}

	public void setSstore_name(String sstore_name) {
		this.sstore_name = sstore_name;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_tel() {
		return contact_tel;
	}

	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
	}

	public String getContact_mobile() {
		return contact_mobile;
	}

	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}

	public String getIm_qq() {
		return im_qq;
	}

	public void setIm_qq(String im_qq) {
		this.im_qq = im_qq;
	}

	public String getIm_ww() {
		return im_ww;
	}

	public void setIm_ww(String im_ww) {
		this.im_ww = im_ww;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getGeohash() {
		return geohash;
	}

	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSstore_logo() {
		return sstore_logo;
	}

	public void setSstore_logo(String sstore_logo) {
		this.sstore_logo = sstore_logo;
	}

	public String getSstore_logo_file_id() {
		return sstore_logo_file_id;
	}

	public void setSstore_logo_file_id(String sstore_logo_file_id) {
		this.sstore_logo_file_id = sstore_logo_file_id;
	}

	public String getSstore_pic() {
		return sstore_pic;
	}

	public void setSstore_pic(String sstore_pic) {
		this.sstore_pic = sstore_pic;
	}

	public String getB_time() {
		return b_time;
	}

	public void setB_time(String b_time) {
		this.b_time = b_time;
	}

	public String getE_time() {
		return e_time;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public String getSstore_status() {
		return sstore_status;
	}

	public void setSstore_status(String sstore_status) {
		this.sstore_status = sstore_status;
	}

	public String getRecommended() {
		return recommended;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSlicenses() {
		return slicenses;
	}

	public void setSlicenses(String slicenses) {
		this.slicenses = slicenses;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getCredit_value() {
		return credit_value;
	}

	public void setCredit_value(String credit_value) {
		this.credit_value = credit_value;
	}

	public String getPraise_rate() {
		return praise_rate;
	}

	public void setPraise_rate(String praise_rate) {
		this.praise_rate = praise_rate;
	}

	public String getStore_score() {
		return store_score;
	}

	public void setStore_score(String store_score) {
		this.store_score = store_score;
	}

	public String getSstore_status_formated() {
		return sstore_status_formated;
	}

	public void setSstore_status_formated(String sstore_status_formated) {
		this.sstore_status_formated = sstore_status_formated;
	}

	public String getSstore_sn() {
		return sstore_sn;
	}

	public void setSstore_sn(String sstore_sn) {
		this.sstore_sn = sstore_sn;
	}

	public String getAddtime_formated() {
		return addtime_formated;
	}

	public void setAddtime_formated(String addtime_formated) {
		this.addtime_formated = addtime_formated;
	}

	public ArrayList<TBLicenses> getTbLicensesList() {
		return tbLicensesList;
	}

	public void setTbLicensesList(ArrayList<TBLicenses> tbLicensesList) {
		this.tbLicensesList = tbLicensesList;
	}

	public ArrayList<TBSStroeService> getTbServiceslist() {
		return tbServiceslist;
	}

	public void setTbServiceslist(ArrayList<TBSStroeService> tbServiceslist) {
		this.tbServiceslist = tbServiceslist;
	}

	public TBStoreScore getTbStoreScore() {
		return tbStoreScore;
	}

	public void setTbStoreScore(TBStoreScore tbStoreScore) {
		this.tbStoreScore = tbStoreScore;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	// integer part of the distance, "0" if it isn't a number
	public String getDistanceFmt() {
		// Float.parseFloat only validates the text, which is then cut at the first dot without
		// rounding: "12.75" gives "12" and "-3.2" gives "-3". "abc" or a null distance throws into
		// the catch and gives "0". A number with no dot, such as "1e3", is returned unchanged.
		String s = "0";
		try{
			Float.parseFloat(distance);
			s = distance.split("\\.")[0];
		}catch (Exception e) {
			s = "0";
		}
		return s;
	}

}
