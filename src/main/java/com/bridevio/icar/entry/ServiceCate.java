/*
 * Gson target whose "data" key fills a list of Cate_Lv1; the list starts empty.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceCate implements Serializable {

	@SerializedName("data")
	public ArrayList<Cate_Lv1> list;

	public ServiceCate() {
		super();
		list = new ArrayList<Cate_Lv1>();
	}

}
