/*
 * Gson-mapped second-level category with id, name and code, held in the children list of Cate_Lv1.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cate_Lv2 implements Serializable {

	@SerializedName("cate_id")
	public String cate_id;
	@SerializedName("cate_name")
	 public String cate_name;
	 
	@SerializedName("code")
	 public String code;
}
