/*
 * Turns server JSON into coupon records, each holding a coupon's fields as strings plus an int
 * drawable flag. A response string goes either to parseCouponInfoList, which walks its "data"
 * array, or to parseCouponInfo(String), which reads a single object. Both pass each JSON object to
 * parseCouponInfo(JSONObject), which holds the key-by-key mapping. Every successful object parse
 * also stores its record in the static lastCouponInfo, a side effect shared by all callers.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBCouponInfo {

	/**
	 * Replaced on each successful object parse, including every element of a list parse, so after
	 * parseCouponInfoList it holds the last element that parsed; a failed parse leaves it
	 * unchanged.
	 */
	public static TBCouponInfo lastCouponInfo;

	/**
	 * Taken from "file_path" inside the "logo" JSON, or set to an empty string when that lookup
	 * fails in any way.
	 */
	private String pic_url;
	private String activity_id;
	private String activity_sn;
	private String user_id;
	private String user_name;
	private String activity_name;
	private String tags;
	/**
	 * 抵用金额
	 */
	private String price;
	/**
	 * 库存
	 */
	private String stock;
	private String code_num;
	/**
	 * 已领取数量
	 */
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
	 * Read with getInt, so a missing or non-integer "drawable" makes the whole coupon fail to
	 * parse.
	 */
	private int drawable;
	private String addtime_formated;
	private String b_time_formated;
	private String e_time_formated;
	/**
	 * Falls back to the raw price string when the response has no "price_formated" key.
	 */
	private String price_formated;
	/**
	 * Null unless the response has "style_color"; getStyle_color returns an empty string instead.
	 */
	private String style_color;
	
	/**
	 * Each is set only when its key is present in the JSON and otherwise stays null.
	 */
	private String store_name,store_id,longitude,latitude;

	/**
	 * Joins the name and the two formatted times with no separator between name and start and a
	 * colon between start and end; for name "Oil", start "05-01" and end "05-31" it gives
	 * "Oil05-01:05-31". A field that was never set appears as the text "null" through string
	 * concatenation.
	 */
	public String getBody() {
		return activity_name+b_time_formated+":"+e_time_formated;
	}
	/**
	 * Returns an empty list for null or empty input, but null when the outer JSON is malformed,
	 * lacks a "data" array, or holds a non-object element, so callers must handle both results. An
	 * element whose own fields fail is dropped, so the list can be shorter than the array.
	 */
	public static ArrayList<TBCouponInfo> parseCouponInfoList(String StrJason) {

		JSONObject jsonObj;
		JSONArray jsonArray;
		ArrayList<TBCouponInfo> tbCouponInfoList = new ArrayList<TBCouponInfo>();

		if (StrJason == null || StrJason.isEmpty())
			return tbCouponInfoList;
		try {
			jsonObj = new JSONObject(StrJason);
			jsonArray = jsonObj.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObj = jsonArray.getJSONObject(i);
				TBCouponInfo tbCouponInfo = parseCouponInfo(jsonObj);
				// parseCouponInfo(JSONObject) reports a bad element as null, so only fully parsed
				// coupons are kept.
				if (tbCouponInfo != null)
					tbCouponInfoList.add(tbCouponInfo);
			}
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCouponInfoList()!");
			e.printStackTrace();
			// Coupons already added are discarded along with the list.
			tbCouponInfoList = null;
		}
		return tbCouponInfoList;
	}

	/**
	 * Returns null for null, empty or malformed input, and also when a required field is missing,
	 * since the JSONObject overload reports that with null.
	 */
	public static TBCouponInfo parseCouponInfo(String StrJason) {
		TBCouponInfo tbCouponInfo = null;
		JSONObject jsonObj;

		if (StrJason == null || StrJason.isEmpty())
			return tbCouponInfo;
		try {
			jsonObj = new JSONObject(StrJason);
			tbCouponInfo = parseCouponInfo(jsonObj);
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCouponInfo(String )!");
			e.printStackTrace();
		}
		return tbCouponInfo;
	}

	/**
	 * Any required key read with getString or getInt that is missing throws JSONException, which
	 * discards the half-filled record and returns null. Logo, store, location, price_formated and
	 * style_color are optional and get empty, null or fallback values instead.
	 */
	public static TBCouponInfo parseCouponInfo(JSONObject jsonObj) {
		TBCouponInfo tbCouponInfo = new TBCouponInfo();
		try {
			try {
				// The "logo" value is itself parsed as JSON; the broad catch covers a missing key,
				// text that is not JSON and a missing "file_path", all of which lead to an empty
				// picture URL.
				JSONObject logoObj = new JSONObject(jsonObj.getString("logo"));
				tbCouponInfo.setPic_url(logoObj.getString("file_path"));
			} catch (Exception e) {
				tbCouponInfo.setPic_url("");
			}

			tbCouponInfo.setActivity_id(jsonObj.getString("activity_id"));
			tbCouponInfo.setActivity_sn(jsonObj.getString("activity_sn"));
			tbCouponInfo.setUser_id(jsonObj.getString("user_id"));

			tbCouponInfo.setUser_name(jsonObj.getString("user_name"));
			tbCouponInfo.setActivity_name(jsonObj.getString("activity_name"));
			tbCouponInfo.setTags(jsonObj.getString("tags"));
			tbCouponInfo.setPrice(jsonObj.getString("price"));

			tbCouponInfo.setStock(jsonObj.getString("stock"));
			tbCouponInfo.setCode_num(jsonObj.getString("code_num"));
			tbCouponInfo.setDrawed_num(jsonObj.getString("drawed_num"));
			tbCouponInfo.setExpire(jsonObj.getString("expire"));
			tbCouponInfo.setB_time(jsonObj.getString("b_time"));
			tbCouponInfo.setE_time(jsonObj.getString("e_time"));
			tbCouponInfo.setIs_on_sale(jsonObj.getString("is_on_sale"));
			tbCouponInfo.setIs_coupon_center_must(jsonObj.getString("is_coupon_center_must"));

			tbCouponInfo.setDescription(jsonObj.getString("description"));
			tbCouponInfo.setDraw_limit_type(jsonObj.getString("draw_limit_type"));
			tbCouponInfo.setDraw_limit_num(jsonObj.getString("draw_limit_num"));
			tbCouponInfo.setNum_per_order(jsonObj.getString("num_per_order"));

			tbCouponInfo.setDateline(jsonObj.getString("dateline"));
			tbCouponInfo.setAddtime_formated(jsonObj.getString("addtime_formated"));
			tbCouponInfo.setB_time_formated(jsonObj.getString("b_time_formated"));
			tbCouponInfo.setE_time_formated(jsonObj.getString("e_time_formated"));
			
			if (jsonObj.has("store_name")){
				tbCouponInfo.setStore_name(jsonObj.getString("store_name"));
			}
			if (jsonObj.has("store_id")){
				tbCouponInfo.setStore_id(jsonObj.getString("store_id"));
			}
			if (jsonObj.has("longitude")){
				tbCouponInfo.setLongitude(jsonObj.getString("longitude"));
			}
			if (jsonObj.has("latitude")){
				tbCouponInfo.setLatitude(jsonObj.getString("latitude"));
			}
			// The fallback copies price, which was set above, so setPrice must run before this
			// block.
			try{
				tbCouponInfo.setPrice_formated(jsonObj.getString("price_formated"));}
			catch(JSONException f)
			{
				tbCouponInfo.setPrice_formated(tbCouponInfo.getPrice());
			}
			tbCouponInfo.setDrawable(jsonObj.getInt("drawable"));
			
			if (jsonObj.has("style_color"))
				tbCouponInfo.setStyle_color(jsonObj.getString("style_color"));

			// Reached only after every required field has been read.
			lastCouponInfo = tbCouponInfo;

		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseCouponInfo(JSONObject)!");
			e.printStackTrace();
			tbCouponInfo = null;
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
		// Callers never get null from this getter, even though the field itself may be null.
		return style_color==null?"":style_color;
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
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getStore_id() {
		return store_id;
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
