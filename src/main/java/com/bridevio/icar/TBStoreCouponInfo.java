/*
 * Parses coupon-activity JSON into TBStoreCouponInfo objects, either as a list from the nested
 * "data" then "data" array or as one object from a string or JSONObject. Both the list and the
 * string entry points hand each object to parseCouponInfo(JSONObject). That method requires the
 * core activity fields and treats logo, store, location, style and license fields as optional with
 * fallbacks. It stores each successful result in the shared static lastCouponInfo. getStyle_color
 * and getService_list replace missing values with defaults, while the other getters return the raw
 * strings.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBStoreCouponInfo {
	/*优惠券设计*/
	
	private String store_name;	
	private String activity_id;
	private String activity_sn;
	private String user_id;
	private String user_name;
	private String activity_name;
	private String tags;
	private String price;
	private String stock;
	private String code_num;
	private String drawed_num;
	private String expire;
	private String b_time;
	private String e_time;
	private String is_on_sale;
	private String is_coupon_center_must;
	private String description;
	private String draw_limit_type;
	private String draw_limit_num;
	private String num_per_order;
	private String dateline;
	/**
	 * The only int field. It is read with getInt, so a non-numeric "drawable" makes the whole
	 * coupon fail to parse.
	 */
	private int drawable;
	private String drawable_reason;
	private String addtime_formated;
	private String b_time_formated;
	private String e_time_formated;
	private String price_formated;
	
	private String style_color;
	
	private String pic_url;
	
	private String longitude;
	private String latitude;
	
	/**
	 * Starts as "" so the license loop can append with += without a "null" prefix. getService_list
	 * tests for this "" to show its placeholder.
	 */
	private String service_list="";
	
	private String store_id;
	
	/**
	 * Joins the name, formatted begin time, a colon and formatted end time, with no separator
	 * after the name. For example "Wash", "A" and "B" give "WashA:B". A null field shows up as
	 * "null".
	 */
	public String getBody(){
		return this.activity_name + b_time_formated + ":" + e_time_formated; 
	};
	
	/**
	 * Null or empty input gives an empty list, not null. Malformed JSON or a missing "data" level
	 * returns null, so callers must handle both results.
	 */
	public static ArrayList<TBStoreCouponInfo> parseCouponInfoList(String StrJason) {
		ArrayList<TBStoreCouponInfo> tbCouponInfoList = new ArrayList<TBStoreCouponInfo>();
		
		if (StrJason == null || StrJason.isEmpty())
			return tbCouponInfoList;

		try {
			JSONArray jsonArray = new JSONObject(StrJason).getJSONObject("data")
					.getJSONArray("data");
			
			for (int i=0;i<jsonArray.length(); i++) {
				// A non-object element throws JSONException and turns the whole result into null.
				// An element that is missing required fields only makes parseCouponInfo return
				// null, and that element is skipped.
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				TBStoreCouponInfo tbCouponInfo = parseCouponInfo(jsonObj);
				if (tbCouponInfo != null)
					tbCouponInfoList.add(tbCouponInfo);
			}

		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCouponInfoList()!");
			e.printStackTrace();
			return null;
		}
		return tbCouponInfoList;		
	}

	/**
	 * Overwritten by each successful parseCouponInfo(JSONObject), including every element of a
	 * list parse. After parseCouponInfoList it therefore holds the last element that parsed.
	 */
	public static TBStoreCouponInfo lastCouponInfo;

	/**
	 * Returns null for null, empty or malformed input. Otherwise it gives whatever the JSONObject
	 * overload returns.
	 */
	public static TBStoreCouponInfo parseCouponInfo(String StrJason) {
		if (StrJason == null || StrJason.isEmpty())	return null;

		TBStoreCouponInfo tbCouponInfo = null;
		try {
			JSONObject jsonObj = new JSONObject(StrJason);
			tbCouponInfo = parseCouponInfo(jsonObj);
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCouponInfo(String )!");
			e.printStackTrace();
		}
		return tbCouponInfo;

	}	
	/**
	 * Any missing required field from "activity_id" through "e_time_formated", or a missing or
	 * non-int "drawable", returns null and leaves lastCouponInfo unchanged.
	 */
	public static TBStoreCouponInfo parseCouponInfo(JSONObject jsonObj) {

		TBStoreCouponInfo tbCouponInfo;

		try {
			tbCouponInfo = new TBStoreCouponInfo();
			try{
				// "logo" is read as a string and parsed again as JSON to get "file_path". Any
				// failure, including a missing logo, leaves pic_url as "" rather than null.
				tbCouponInfo.pic_url = new JSONObject(jsonObj.getString("logo")).getString("file_path");
			} catch (Exception e) {
				tbCouponInfo.pic_url ="";
			}
			
			tbCouponInfo.activity_id = jsonObj.getString("activity_id");
			tbCouponInfo.activity_sn = jsonObj.getString("activity_sn");
			tbCouponInfo.user_id = jsonObj.getString("user_id");
			tbCouponInfo.user_name = jsonObj.getString("user_name");
			tbCouponInfo.activity_name = jsonObj.getString("activity_name");
			tbCouponInfo.tags = jsonObj.getString("tags");
			tbCouponInfo.price = jsonObj.getString("price");
			tbCouponInfo.stock = jsonObj.getString("stock");
			tbCouponInfo.code_num = jsonObj.getString("code_num");
			tbCouponInfo.drawed_num = jsonObj.getString("drawed_num");
			tbCouponInfo.expire = jsonObj.getString("expire");
			tbCouponInfo.b_time = jsonObj.getString("b_time");
			tbCouponInfo.e_time = jsonObj.getString("e_time");
			tbCouponInfo.is_on_sale = jsonObj.getString("is_on_sale");
			tbCouponInfo.is_coupon_center_must = jsonObj.getString("is_coupon_center_must");
			tbCouponInfo.description = jsonObj.getString("description");
			tbCouponInfo.draw_limit_type = jsonObj.getString("draw_limit_type");
			tbCouponInfo.draw_limit_num = jsonObj.getString("draw_limit_num");
			tbCouponInfo.num_per_order = jsonObj.getString("num_per_order");
			tbCouponInfo.dateline = jsonObj.getString("dateline");
			tbCouponInfo.addtime_formated = jsonObj.getString("addtime_formated");
			tbCouponInfo.b_time_formated = jsonObj.getString("b_time_formated");
			tbCouponInfo.e_time_formated = jsonObj.getString("e_time_formated");
			// Optional keys are checked with has() so that their absence does not throw.
			// store_name, style_color, longitude, latitude, store_id and drawable_reason stay null
			// when their key is absent.
			if (jsonObj.has("store_name")) {
				tbCouponInfo.store_name = jsonObj.getString("store_name");
			}
			
			try{
				// Falls back to the raw price when "price_formated" is absent.
				tbCouponInfo.price_formated = jsonObj.getString("price_formated");
			} catch (JSONException e) {
				tbCouponInfo.price_formated = tbCouponInfo.price;
			}
			
			tbCouponInfo.drawable = jsonObj.getInt("drawable");
			if (jsonObj.has("drawable_reason"))
					tbCouponInfo.drawable_reason = jsonObj.getString("drawable_reason");
			if (jsonObj.has("style_color")) {
				tbCouponInfo.style_color = jsonObj.getString("style_color");
			}
			if (jsonObj.has("longitude")) {
				tbCouponInfo.longitude = jsonObj.getString("longitude");
			}
			if (jsonObj.has("latitude")) {
				tbCouponInfo.latitude = jsonObj.getString("latitude");
			}
			if (jsonObj.has("store_id")) {
				tbCouponInfo.store_id = jsonObj.getString("store_id");				
			}
			
			// Errors in "license_list" are caught here so they never drop the coupon. Text
			// appended before the failing entry stays in service_list.
			try {
				if(jsonObj.has("license_list"))
				{
					JSONArray jsonObjExt = new JSONArray(jsonObj.getString("license_list"));
					int i =0;
					while (i < jsonObjExt.length()) {
						// An entry is used only if it has both keys, spelled exactly as checked
						// here. Other entries are skipped silently.
						if (jsonObjExt.getJSONObject(i).has("lincense_name")
								&& jsonObjExt.getJSONObject(i).has("amount")) {
							// Each entry appends name, amount and "次 ". For example, name "Wash"
							// with amount "2" adds "Wash2次 ", and the trailing space separates it
							// from the next entry.
							tbCouponInfo.service_list += jsonObjExt
									.getJSONObject(i).getString("lincense_name")
									+ jsonObjExt.getJSONObject(i).getString(
											"amount") + "次 ";
						}
						i++;
					}
				}
			} catch (JSONException e) {
				Debug.out("jsonObjExt no license_list;");
			}
			// Set only after every required step has succeeded.
			lastCouponInfo = tbCouponInfo;
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCouponInfo(JSONObject)!");
			e.printStackTrace();
			return null;
		}

		return tbCouponInfo;
	}
	
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getActivity_sn() {
		return activity_sn;
	}
	public void setActivity_sn(String activity_sn) {
		this.activity_sn = activity_sn;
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
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getCode_num() {
		return code_num;
	}
	public void setCode_num(String code_num) {
		this.code_num = code_num;
	}
	public String getDrawed_num() {
		return drawed_num;
	}
	public void setDrawed_num(String drawed_num) {
		this.drawed_num = drawed_num;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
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
	public String getIs_on_sale() {
		return is_on_sale;
	}
	public void setIs_on_sale(String is_on_sale) {
		this.is_on_sale = is_on_sale;
	}
	public String getIs_coupon_center_must() {
		return is_coupon_center_must;
	}
	public void setIs_coupon_center_must(String is_coupon_center_must) {
		this.is_coupon_center_must = is_coupon_center_must;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDraw_limit_type() {
		return draw_limit_type;
	}
	public void setDraw_limit_type(String draw_limit_type) {
		this.draw_limit_type = draw_limit_type;
	}
	public String getDraw_limit_num() {
		return draw_limit_num;
	}
	public void setDraw_limit_num(String draw_limit_num) {
		this.draw_limit_num = draw_limit_num;
	}
	public String getNum_per_order() {
		return num_per_order;
	}
	public void setNum_per_order(String num_per_order) {
		this.num_per_order = num_per_order;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public int getDrawable() {
		return drawable;
	}
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
	public String getAddtime_formated() {
		return addtime_formated;
	}
	public void setAddtime_formated(String addtime_formated) {
		this.addtime_formated = addtime_formated;
	}
	public String getB_time_formated() {
		return b_time_formated;
	}
	public void setB_time_formated(String b_time_formated) {
		this.b_time_formated = b_time_formated;
	}
	public String getE_time_formated() {
		return e_time_formated;
	}
	public void setE_time_formated(String e_time_formated) {
		this.e_time_formated = e_time_formated;
	}
	public String getPrice_formated() {
		return price_formated;
	}
	public void setPrice_formated(String price_formated) {
		this.price_formated = price_formated;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String logo_url) {
		this.pic_url = logo_url;
	}
	public String getStyle_color() {
		// Returns "" instead of null when no style color was parsed or set.
		return (style_color==null)?"":style_color;
	}
	public void setStyle_color(String style_color) {
		this.style_color = style_color;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public String getStore_name() {
		return store_name;
	}
	public String getService_list(){
		// An empty list returns the fixed placeholder text. A null set through setService_list is
		// not equal to "", so null is returned as is.
		return "".equals(this.service_list)?"该商家未添加服务"
				:this.service_list;
	}

	public void setService_list(String service_list) {
		this.service_list = service_list;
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
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setDrawable_reason(String drawable_reason) {
		this.drawable_reason = drawable_reason;
	}
	public String getDrawable_reason() {
		return drawable_reason;
	}
	
	
	

}
