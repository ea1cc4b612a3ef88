/*
 * Maps service items from a JSON response onto a bean of string fields plus two ints. Both list
 * parsers read a total count from the outer object and return an empty list when it is zero.
 * Otherwise they pass each array element to parseSStroeService and stamp the count onto every item
 * it returns. parseSStroeService fills all fields from one JSON object, turns the whole item into
 * null if any required key is missing, and fills use_card and license_id only when present. Errors
 * are logged through Debug.out and reach the caller as an empty, partial or null result.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TBSStroeService {
	/**
	 * Not read from an item's own JSON. The list parsers copy the response-level count onto every
	 * item, so all items from one response share it, while an item built by parseSStroeService
	 * alone keeps 0.
	 */
	private int page_count;
	private String goods_id;
	/**
	 * No parser here fills this, so it stays null unless setSstore_id is called.
	 */
	private String sstore_id;
	private String goods_name;
	private String cate_id;
	private String if_show;
	private String market_price;
	private String shop_price;
	private String img_file_id;
	private String goods_img;
	private String description;
	private String add_time;
	private String is_on_sale;
	private String shop_price_formated;
	private String market_price_formated;
	private String cate_name;
	private String description_formated;
	private String add_time_formated;
	private int use_card = 0;
	private String license_id;
	

	public int getPage_count() {
		return page_count;
	}
	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getSstore_id() {
		return sstore_id;
	}
	public void setSstore_id(String sstore_id) {
		this.sstore_id = sstore_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getCate_id() {
		return cate_id;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public String getIf_show() {
		return if_show;
	}
	public void setIf_show(String if_show) {
		this.if_show = if_show;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	public String getImg_file_id() {
		return img_file_id;
	}
	public void setImg_file_id(String img_file_id) {
		this.img_file_id = img_file_id;
	}
	public String getGoods_img() {
		return goods_img;
	}
	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getIs_on_sale() {
		return is_on_sale;
	}
	public void setIs_on_sale(String is_on_sale) {
		this.is_on_sale = is_on_sale;
	}
	public String getShop_price_formated() {
		return shop_price_formated;
	}
	public void setShop_price_formated(String shop_price_formated) {
		this.shop_price_formated = shop_price_formated;
	}
	public String getMarket_price_formated() {
		return market_price_formated;
	}
	public void setMarket_price_formated(String market_price_formated) {
		this.market_price_formated = market_price_formated;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public String getDescription_formated() {
		return description_formated;
	}
	public void setDescription_formated(String description_formated) {
		this.description_formated = description_formated;
	}
	public String getAdd_time_formated() {
		return add_time_formated;
	}
	public void setAdd_time_formated(String add_time_formated) {
		this.add_time_formated = add_time_formated;
	}

	public int getUse_card() {
		return use_card;
	}
	public void setUse_card(int use_card) {
		this.use_card = use_card;
	}
	public String getLicense_id() {
		return license_id;
	}
	public void setLicense_id(String license_id) {
		this.license_id = license_id;
	}
	/**
	 * Expects an object string with an int page_count and a page array: a page_count of 3 with two
	 * valid objects in page yields two items, each with page_count 3. A null string skips parsing
	 * and returns an empty list.
	 */
	public static ArrayList<TBSStroeService> parseSStroeServiceList(String StrJason) {
		ArrayList<TBSStroeService> tbSStroeServiceList = new ArrayList<TBSStroeService>();
		if (StrJason != null) {
			try {
				int pgct = new JSONObject(StrJason).getInt("page_count");
				// A zero count returns before page is looked up, so a response with page_count 0
				// comes back empty even if it carries a page array.
				if (pgct == 0){
					return tbSStroeServiceList;
				}
				JSONArray jsonArray = new JSONObject(StrJason).getJSONArray("page");
				for (int i = 0; i < jsonArray.length(); i++) {
					// An element that is not a JSON object fails this cast, and the exception
					// leaves the loop, so the elements after it are dropped too.
					JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
					TBSStroeService tb = parseSStroeService(jsonObj);
					// Items that fail parseSStroeService come back null and are skipped without
					// stopping the loop.
					if (tb != null) {
						tbSStroeServiceList.add(tb);
						tb.page_count = pgct;
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing page_count, ends here and returns whatever was
				// added before it.
				Debug.out("ERROR:::Jsons parse error in parseSStroeServiceList():2");
				e.printStackTrace();
			}
		}
		return tbSStroeServiceList;
	}

	/**
	 * Same flow as parseSStroeServiceList, but the count comes from count and the items from data.
	 * TBServiceStore.parseSStore uses it for a store's goods string.
	 */
	public static ArrayList<TBSStroeService> parseStoreServiceList(String StrJason) {
		ArrayList<TBSStroeService> tbSStroeServiceList = new ArrayList<TBSStroeService>();
		if (StrJason != null) {
			try {
				int pgct = new JSONObject(StrJason).getInt("count");
				if (pgct == 0){
					return tbSStroeServiceList;
				}
				JSONArray jsonArray = new JSONObject(StrJason).getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
					TBSStroeService tb = parseSStroeService(jsonObj);
					if (tb != null) {
						tbSStroeServiceList.add(tb);
						tb.page_count = pgct;
					}
				}
			} catch (Exception e) {
				Debug.out("ERROR:::Jsons parse error in parseSStroeServiceList():2");
				e.printStackTrace();
			}
		}
		return tbSStroeServiceList;
	}
	
	/**
	 * Every key read with getString is required. One missing key throws, is logged, and makes the
	 * whole item null rather than partly filled. A null jsonObj likewise ends in the catch and
	 * yields null.
	 */
	public static TBSStroeService parseSStroeService(JSONObject jsonObj) {
		TBSStroeService tbSStroeService = new TBSStroeService();
		try {
			tbSStroeService.goods_id = jsonObj.getString("goods_id");
			tbSStroeService.goods_name = jsonObj.getString("goods_name");
			tbSStroeService.cate_id = jsonObj.getString("cate_id");
			tbSStroeService.if_show = jsonObj.getString("if_show");
			tbSStroeService.market_price = jsonObj.getString("market_price");
			tbSStroeService.shop_price = jsonObj.getString("shop_price");
			tbSStroeService.img_file_id = jsonObj.getString("img_file_id");
			tbSStroeService.goods_img = jsonObj.getString("goods_img");
			tbSStroeService.description = jsonObj.getString("description");
			tbSStroeService.add_time = jsonObj.getString("add_time");
			tbSStroeService.is_on_sale = jsonObj.getString("is_on_sale");
			tbSStroeService.shop_price_formated = jsonObj
					.getString("shop_price_formated");
			tbSStroeService.market_price_formated = jsonObj
					.getString("market_price_formated");
			tbSStroeService.cate_name = jsonObj.getString("cate_name");
			tbSStroeService.description_formated = jsonObj
					.getString("description_formated");
			tbSStroeService.add_time_formated = jsonObj
					.getString("add_time_formated");
			// These two keys are optional: when absent, use_card keeps its initial 0 and
			// license_id stays null. A use_card that cannot be read as an int still throws and
			// makes the item null.
			if (jsonObj.has("use_card"))
			tbSStroeService.use_card = jsonObj.getInt("use_card");
			if(jsonObj.has("license_id"))
				tbSStroeService.license_id = jsonObj.getString("license_id");

		} catch (Exception ex) {
			Debug.out("ERROR:::Jsons parse error in parseSStroeService(JSONObject)!");
			ex.printStackTrace();
			tbSStroeService = null;
		}	
		return tbSStroeService;
	}

	
}
