/*
 * Holds one merchant service entry parsed from JSON and turns a paged server response into a list
 * of such entries. parseSearchServiceList reads the page number from the response envelope and
 * passes each element of its "data" array to parseSearchService. It then stamps that page number
 * onto each entry it keeps. The remaining methods only read and write the parsed string fields.
 */
package com.bridevio.icar.TBdata;

import com.bridevio.icar.Debug;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 	功		能：服务项目列表
 * */

public class TBSService {
	//商家服务ID
	private String goods_id;
	//商家ID
	private String sstore_id;
	//服务名称
	private String goods_name;
	//服务分类
	private String cate_id;
	//售价价格
	private String shop_price;
	//原始价格
	private String market_price;
	//是否显示
	private String if_show;
	//图例file_id
	private String img_file_id;
	//图例(完整图例URL地址)
	private String goods_img;
	//商家服务描述
    private String description;
    //添加日期
	private String add_time;	
	//0:不上架  1: 上架
	private String is_on_sale;
	//汽车服务分类ID
	private String license_id;
	
	/**
	 * Page number copied from the response envelope's "nowpage" value, not from the item itself;
	 * only the list parser sets it.
	 */
	private int nowpage;
	
	/**
	 * Merchant name, read from the item's "sstore_name" key.
	 */
	private String sstore_name;

	/**
	 * Returns an empty list for null input. If any parse step throws, the catch below swallows the
	 * exception and the list built so far is still returned, so the list ends at the failing
	 * element.
	 */
	public static ArrayList<TBSService> parseSearchServiceList(
			String StrJason) {
		ArrayList<TBSService> tbSearchServiceList=new ArrayList<TBSService>();
		try {
			if(StrJason!=null)
			{
				JSONObject jsonObj1 = new JSONObject(StrJason);
				int nypg=jsonObj1.getInt("nowpage");
				// A page number of 0 means no results: {"nowpage":0,...} yields an empty list,
				// while {"nowpage":2,"data":[a,b]} yields two entries, both marked page 2.
				if(nypg!=0)
				{
					JSONArray jsonArray =new JSONObject(StrJason).getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {	
							// An element that is not a JSON object fails this cast and ends the
							// loop through the catch below.
							JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
							TBSService tb = parseSearchService(jsonObj);
							// An entry missing any required key comes back null and is skipped, so
							// it does not stop the loop.
							if(tb!=null)
							{
								tbSearchServiceList.add(tb);
								tb.nowpage=nypg;
							}
					}
				}
			}

		} catch (Exception e) {
			Debug.out("ERROR:::Jsons parse error in parseSStroeServiceList()");
			e.printStackTrace();
		}
		return tbSearchServiceList;
	}


	/**
	 * Every one of the fourteen keys is required. A missing key, or a null jsonObj, throws inside
	 * the try, and the method then returns null instead of a half-filled object.
	 */
	public static TBSService parseSearchService(
			JSONObject jsonObj) {
		TBSService  service = new TBSService();
		try {
			service.goods_id = jsonObj.getString("goods_id");
			service.sstore_id = jsonObj.getString("sstore_id");
			service.goods_name = jsonObj.getString("goods_name");
			service.cate_id = jsonObj.getString("cate_id");
			service.if_show = jsonObj.getString("if_show");
			service.market_price=jsonObj.getString("market_price");
			service.shop_price=jsonObj.getString("shop_price");
			service.img_file_id=jsonObj.getString("img_file_id");
			service.goods_img=jsonObj.getString("goods_img");
			service.description=jsonObj.getString("description");
			service.add_time=jsonObj.getString("add_time");	
			service.is_on_sale=jsonObj.getString("is_on_sale");		
			service.license_id=jsonObj.getString("license_id");			
			service.sstore_name=jsonObj.getString("sstore_name");		
		} catch (Exception ex) {
			Debug.out("ERROR:::Jsons parse error in parseSStroeService(JSONObject)!");
			ex.printStackTrace();
			service=null;
		}
		return service;
	}


	public int getNowPage() {
		return nowpage;
	}
    public void setNowPage(int nowpage) {
		this.nowpage=nowpage;
	}

	public String getGoods_id() {
		return goods_id;
	}
    public void setGoods_id(String goods_id) {
		this.goods_id=goods_id;
	}


	public String getSstore_id() {
		return sstore_id;
	}
    public void setSstore_id(String sstore_id) {
		this.sstore_id=sstore_id;
	}

	public String getGoods_name() {
		return goods_name;
	}
    public void setGoods_name(String goods_name) {
		this.goods_name=goods_name;
	}

	public String getCate_id() {
		return cate_id;
	}
    public void setCate_id(String cate_id) {
		this.cate_id=cate_id;
	}



	public String getIf_show() {
		return if_show;
	}
    public void setIf_show(String if_show) {
		this.if_show=if_show;
	}


	public String getMarket_price() {
		return market_price;
	}
    public void setMarket_price(String market_price) {
		this.market_price=market_price;
	}

	public String getShop_price() {
		return shop_price;
	}
    public void setShop_price(String shop_price) {
		this.shop_price=shop_price;
	}

	
	public String getImg_file_id() {
		return img_file_id;
	}
    public void setImg_file_id(String img_file_id) {
		this.img_file_id=img_file_id;
	}


	public String getGoods_img() {
		return goods_img;
	}
    public void setGoods_img(String goods_img) {
		this.goods_img=goods_img;
	}




	public String getDescription() {
		return description;
	}
    public void setDescription(String description) {
		this.description=description;
	}


	public String getAdd_time() {
		return add_time;
	}
    public void setAdd_time(String add_time) {
		this.add_time=add_time;
	}

	public String getIs_on_sale() {
		return is_on_sale;
	}
    public void setIs_on_sale(String is_on_sale) {
		this.is_on_sale=is_on_sale;
	}	

	public String getlicense_id() {
		return license_id;
	}
    public void setlicense_id(String license_id) {
		this.license_id=license_id;
	}	
	

	 
	public String getSStore_Name() {
		return sstore_name;
	}
    public void setSStore_Name(String sstore_name) {
		this.sstore_name=sstore_name;
	}

}
