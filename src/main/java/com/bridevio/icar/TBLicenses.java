/*
 * Turns a server JSON reply into a list of service items, each holding eleven text fields, and
 * lets callers classify an item by its code. parseLicensesList unwraps the top-level object and
 * hands each numbered entry to parseLicenses, which either fills every field or returns null; only
 * non-null items reach the list. The code checks and getString read the fields afterwards and keep
 * no other state.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * handle json
 */
public class TBLicenses {
	
	/**
	 * All fields stay null until parseLicenses or a setter fills them; parseLicenses fills every
	 * one or discards the object.
	 */
	private String id;
	private String carpart_formated;
	private String description;
	private String carpart;
	private String sfee;
	private String price_unit;
	private String sort_order;
	private String code;
	private String price_unit_formated;
	private String sname;
	private String task_time;
	
	public static ArrayList<TBLicenses> parseLicensesList(String StrJason) {	
		
		JSONObject jsonObj;
		ArrayList<TBLicenses> tbLicensesList = new ArrayList<TBLicenses>();
		// A null input gives an empty list, not null; every failure path below also returns a
		// list.
		if (StrJason == null) return tbLicensesList;
		
		try { 
			jsonObj = new JSONObject(StrJason);
		} catch (Exception ex) {
			ex.printStackTrace();
			Debug.out("ERROR:::StrJason parse error in parseLicensesList(String)!");
			return tbLicensesList;
		}
		
        // Entries are looked up by the keys "0" to "49" in that order, so the list keeps key order
        // and ignores keys from "50" up or keys that are not numbers.
        for (int i=0; i<50; i++) {
	         try { // return an ArrayList at most size of 50!
            	// The value is read as text and parsed again as its own object; a missing key or
            	// unparsable value throws, and the empty catch skips that index silently, so keys
            	// 0, 1 and 3 give a three-item list.
            	JSONObject jsondata = new JSONObject(jsonObj.getString(Integer.toString(i)));
        		TBLicenses tbLicenses = TBLicenses.parseLicenses(jsondata);
        		if (tbLicenses != null)
        			tbLicensesList.add(tbLicenses);
	         }
	         catch (Exception e) {} 
        }
		return tbLicensesList;
	}
	
	public static TBLicenses parseLicenses(JSONObject jsonObj) {	
		TBLicenses tbLicenses = new TBLicenses();
		// Every key is required: if any of the eleven is missing, the catch logs it and the method
		// returns null instead of a partly filled object.
		try {
			tbLicenses.id = jsonObj.getString("id");
			tbLicenses.carpart_formated = jsonObj.getString("carpart_formated");
			tbLicenses.description = jsonObj.getString("description");
			tbLicenses.carpart = jsonObj.getString("carpart");
			tbLicenses.sfee = jsonObj.getString("sfee");
			tbLicenses.price_unit = jsonObj.getString("price_unit");

			tbLicenses.sort_order = jsonObj.getString("sort_order");
			tbLicenses.code = jsonObj.getString("code");
			tbLicenses.price_unit_formated = jsonObj.getString("price_unit_formated");
			tbLicenses.sname = jsonObj.getString("sname");
			tbLicenses.task_time = jsonObj.getString("task_time");
		} catch (Exception ex) {
			Debug.out("ERROR:::Jsons parse error in parseLicenses(JSONObject)!");
			ex.printStackTrace();
			tbLicenses = null;
		}
		
		return tbLicenses;
	}

	/**
	 * The code checks compare the exact, case-sensitive code string and expect code to be set;
	 * with a null code, equals on it throws NullPointerException.
	 */
	public boolean isSpermWash() {
		return this.code.equals("careful_wash");
	}

	public boolean isSperFengchemWash() {
		return this.code.equals("careful_fengche_wash");
	}

	public boolean isNormalWash() {
		return this.code.equals("ordinary_wash");
	}

	/**
	 * Returns true only for the code "activity_wash"; nothing is removed here, the caller decides
	 * what to do with the result.
	 */
	public boolean filterRemove() {
		return this.code.equals("activity_wash");
	}

	/**
	 * Builds a readable dump, one name=value pair per line ended by CRLF; unset fields print as
	 * null, and sname comes second rather than in field order.
	 */
	public String getString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("id=").append(this.id).append("\r\n");
		strbuf.append("sname=").append(this.sname).append("\r\n");
		strbuf.append("carpart_formated=").append(this.carpart_formated).append("\r\n");
		strbuf.append("description=").append(this.description).append("\r\n");
		strbuf.append("carpart=").append(this.carpart).append("\r\n");
		strbuf.append("sfee=").append(this.sfee).append("\r\n");
		strbuf.append("price_unit=").append(this.price_unit).append("\r\n");
		strbuf.append("sort_order=").append(this.sort_order).append("\r\n");
		strbuf.append("code=").append(this.code).append("\r\n");
		strbuf.append("price_unit_formated=").append(this.price_unit_formated).append("\r\n");
		strbuf.append("task_time=").append(this.task_time).append("\r\n");
		return strbuf.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCarpart_formated() {
		return carpart_formated;
	}

	public void setCarpart_formated(String carpart_formated) {
		this.carpart_formated = carpart_formated;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCarpart() {
		return carpart;
	}

	public void setCarpart(String carpart) {
		this.carpart = carpart;
	}

	public String getSfee() {
		return sfee;
	}

	public void setSfee(String sfee) {
		this.sfee = sfee;
	}

	public String getPrice_unit() {
		return price_unit;
	}

	public void setPrice_unit(String price_unit) {
		this.price_unit = price_unit;
	}

	public String getSort_order() {
		return sort_order;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrice_unit_formated() {
		return price_unit_formated;
	}

	public void setPrice_unit_formated(String price_unit_formated) {
		this.price_unit_formated = price_unit_formated;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getTask_time() {
		return task_time;
	}

	public void setTask_time(String task_time) {
		this.task_time = task_time;
	}
}
