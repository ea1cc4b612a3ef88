/*
 * Parses a store-detail JSON response into the store's own fields plus a list of TBServices goods
 * entries. Each entry gets its thumbnail image URLs and the root-level page count. If the store
 * fields or the top-level keys fail to parse, the result is null. A bad goods entry or a bad
 * thumbnail is only logged and skipped. getServicesByGoodsId then searches the parsed list by
 * numeric goods id.
 */
package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBServicesDetail {
	private String store_id;
	private String store_name;
	private String store_address;
	private String longitude;
	private String latitude;
	private String tel;
	private String credit_value;
	private String description;
	/**
	 * Starts empty. Only parseServicesDetail adds to it, and setServicesList replaces the whole
	 * list.
	 */
	private List<TBServices> tbServicesList = new ArrayList<TBServices>();
	
	public static TBServicesDetail parseServicesDetail(String StrJason) {
		if (StrJason == null) return null;
		TBServicesDetail sd = new TBServicesDetail();

		try {
			// The root string is parsed once for each key. A missing "store", "page_count" or
			// "page" throws JSONException, so the method returns null with no partial result.
			String storeData = new JSONObject(StrJason).getString("store");
			int pageCount = new JSONObject(StrJason).getInt("page_count");
			JSONArray jsonArray = new JSONObject(StrJason).getJSONArray("page");
			JSONObject jsonObj =  new JSONObject(storeData);
			sd.setStore_id(jsonObj.getString("store_id"));
			sd.setStore_name(jsonObj.getString("store_name"));
			sd.setStore_address(jsonObj.getString("address"));
			sd.setLongitude(jsonObj.getString("longitude"));
			sd.setLatitude(jsonObj.getString("latitude"));
			sd.setTel(jsonObj.getString("tel"));
			sd.setCredit_value(jsonObj.getString("credit_value"));
			sd.setDescription(jsonObj.getString("description"));
		
			for (int i=0;i<jsonArray.length(); i++) {
				// optJSONObject gives null for a non-object element. The getString calls below
				// then throw NullPointerException, which the inner catch handles, so only that
				// element is dropped.
				jsonObj = jsonArray.optJSONObject(i);
				TBServices service;
				try {
					service = new TBServices();
					service.setGoods_id(jsonObj.getString("goods_id"));
					service.setGoods_name(jsonObj.getString("goods_name"));
					service.setCate_id(jsonObj.getString("cate_id"));
					service.setCate_name(jsonObj.getString("cate_name"));
					service.setPrice(jsonObj.getString("price"));
					// Every service built in this call carries the same page_count from the root.
					service.setPage_count(pageCount);

					// A missing "thumbimages" array throws here, before the add below, so the
					// whole goods entry is left out of the list.
					JSONArray jsonArray2 = jsonObj.getJSONArray("thumbimages");
					for (int k=0; k<jsonArray2.length(); k++){
						try {							
							// A non-object image element fails the cast, and a missing "pic_url"
							// throws. Either way only that image is skipped and the service is
							// still added.
							JSONObject jsonObj2 = (JSONObject)jsonArray2.opt(k);
							service.addImageUrl(jsonObj2.getString("pic_url"));
						}
						catch (Exception e)
						{
		        			Debug.out("ERROR:parse [thumbimages] error!");
		        			e.printStackTrace();
						}
					}
					sd.getServicesList().add(service);
				} catch (Exception e) {
					Debug.out("ERROR:::Jsons parse error in parseTBServices()::parseServicesDetail()");
					e.printStackTrace();
				}

			}
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseServicesDetail()!");
			e.printStackTrace();
			return null;
		}
		
		return sd;
	}
	/**
	 * Goods ids are compared after Integer.parseInt, so a non-numeric id throws
	 * NumberFormatException. The first match wins, and no match gives null.
	 */
	public static TBServices getServicesByGoodsId(TBServicesDetail sd, int goods_id) {
		// A null sd throws NullPointerException here.
		List<TBServices> list = sd.getServicesList();
		TBServices service = null;
		for (int i=0; i<list.size(); i++) {
			service = list.get(i);
			int gid = Integer.parseInt(service.getGoods_id());
			if ( gid == goods_id) return service;
		}
		return null;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getStore_name() {
		return store_name;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public String getStore_address() {
		return store_address;
	}
	public void setStore_address(String store_address) {
		this.store_address = store_address;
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
	public String getCredit_value() {
		return credit_value;
	}
	public void setCredit_value(String credit_value) {
		this.credit_value = credit_value;
	}
	public String getDescription() {
		return description;
	}
	public void setTel(String tel) {
		this.tel = tel;		
	}
	public String getTel() {
		return tel;		
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<TBServices> getServicesList() {
		return tbServicesList;
	}
	public void setServicesList(List<TBServices> servicesList) {
		this.tbServicesList = servicesList;
	}
}
