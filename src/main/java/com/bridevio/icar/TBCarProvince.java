/*
 * Turns a JSON document of provinces, each holding its cities, into TBCarProvince objects and
 * offers static lookups over the resulting list. parseCarProvinceList builds the list once, and
 * getCarCityByProvinceId and getTBCarCityByCarHead then scan it linearly in list order. The static
 * toString renders it for debugging. City entries come from TBCarCity.parseCarCity, so the lookups
 * depend on the city fields that method fills.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBCarProvince {
	private int province_id;
	private String province_name;
	private String province_short_name;
	private ArrayList<TBCarCity> tbCarCityList;
	
	/**
	 * Expects a top-level "configs" array whose entries carry province_id, province_name,
	 * province_short_name and a "citys" array. Any missing key or wrong type aborts the whole
	 * parse and returns null, discarding provinces already read. Callers must therefore check for
	 * null, not just for an empty list.
	 */
	public static ArrayList<TBCarProvince> parseCarProvinceList(String jsonString){
		ArrayList<TBCarProvince> tbCarProvinceList=new ArrayList<TBCarProvince>();
		try{
			JSONObject jsObj=new JSONObject(jsonString);
			JSONArray jsonArray=jsObj.getJSONArray("configs"); //在此会解析 一个 对象 p,包括 id 和name，shortName
			for (int i=0;i<jsonArray.length();i++){
				JSONObject jObj=jsonArray.getJSONObject(i);
				TBCarProvince tbCarProvince=new TBCarProvince();
				tbCarProvince.setProvince_id(jObj.getInt("province_id"));
				tbCarProvince.setProvince_name(jObj.getString("province_name"));
				tbCarProvince.setProvince_short_name(jObj.getString("province_short_name"));
				
				ArrayList<TBCarCity> list=new ArrayList<TBCarCity>();
				tbCarProvince.setTbCarCityList(list);
				JSONArray array=jObj.getJSONArray("citys");
				for(int k=0;k<array.length();k++){
					JSONObject obj=array.getJSONObject(k);
					TBCarCity tbCarCity=TBCarCity.parseCarCity(obj);
					list.add(tbCarCity);
				}
				tbCarProvinceList.add(tbCarProvince);
			}
			return tbCarProvinceList;
		}catch(JSONException e){
			Debug.out("ERROR:::Jsons parse error in parseCarCity()....2");
			e.printStackTrace();
		}
		return null;		
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getProvince_short_name() {
		return province_short_name;
	}

	public void setProvince_short_name(String province_short_name) {
		this.province_short_name = province_short_name;
	}

	public ArrayList<TBCarCity> getTbCarCityList() {
		return tbCarCityList;
	}

	public void setTbCarCityList(ArrayList<TBCarCity> tbCarCityList) {
		this.tbCarCityList = tbCarCityList;
	}
	/**
	 * 调试，输出测试
	 * @param cplist
	 * @return
	 */
	public static String toString(ArrayList<TBCarProvince> cplist){
		StringBuffer stringBuffer=new StringBuffer();
		// Each province starts with "\r\n>>>", so the output itself begins with a line break.
		// Cities follow, indented four spaces, with their fields joined by colons. An empty list
		// gives an empty string.
		for (int i=0;i<cplist.size();i++){
			TBCarProvince tbCarProvince=cplist.get(i);
			stringBuffer.append("\r\n").append(">>>").append(tbCarProvince.getProvince_id()).append(":")
			     .append(tbCarProvince.getProvince_name()).append(":")
				 .append(tbCarProvince.getProvince_short_name());
			ArrayList<TBCarCity> citylist=tbCarProvince.getTbCarCityList();
			for (int k=0;k<citylist.size();k++){
				TBCarCity tbCarCity=citylist.get(k);
				stringBuffer.append("\r\n").append("    ")
				    .append(tbCarCity.getCity_id()).append(":")
				    .append(tbCarCity.getCity_name()).append(":");
				stringBuffer.append(tbCarCity.getCar_head()).append(":");
				stringBuffer.append(tbCarCity.getEngineno()).append(":");
				stringBuffer.append(tbCarCity.getClassno()).append(":");
				stringBuffer.append(tbCarCity.getRegistno());
			}
		}
	    return stringBuffer.toString();	
	}
	
	/**
	 * Returns the city list of the first province whose id equals pid, or null when no id matches.
	 * The list returned is the province's own, not a copy, so changes to it show up in the
	 * province.
	 */
	public static ArrayList<TBCarCity> getCarCityByProvinceId(ArrayList<TBCarProvince> cplist,int pid){
		for (int i=0;i<cplist.size();i++){
			TBCarProvince tbCarProvince=cplist.get(i);
			if (tbCarProvince.getProvince_id()==pid){
				return tbCarProvince.getTbCarCityList();
			}
		}
		return null;		
	}
	
	public static TBCarCity getTBCarCityByCarHead(ArrayList<TBCarProvince> cplist,String provincecarhead,String carcodeheadfirstchar){
		for (int i=0;i<cplist.size();i++){
			TBCarProvince tbCarProvince=cplist.get(i);
			ArrayList<TBCarCity> list=tbCarProvince.getTbCarCityList();
			for (int k=0;k<list.size();k++){
				TBCarCity tbCarCity=list.get(k);
				String carhead=tbCarCity.getCar_head();
				// A city matches when its car head equals the province prefix joined with the
				// first character, or the first character alone; for "A" and "B" it accepts "AB"
				// or "B". The first match in province order, then city order, wins.
				if (((provincecarhead+carcodeheadfirstchar).equals(carhead))||(carcodeheadfirstchar.equals(carhead))){
					return tbCarCity;
				}
			}
		}	
		return null;
	}

}
