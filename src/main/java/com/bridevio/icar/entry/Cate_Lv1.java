/*
 * Gson-mapped top-level category carrying id, name and code, plus its second-level entries read
 * from the JSON "children" array.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Cate_Lv1 implements Serializable {
	@SerializedName("cate_id")
	public String cate_id;
	@SerializedName("cate_name")
	public String cate_name;
	@SerializedName("code")
	public String code;
	@SerializedName("children")
	public ArrayList<Cate_Lv2> listChildService = new ArrayList<Cate_Lv2>();
}
