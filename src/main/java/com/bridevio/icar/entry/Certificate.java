/*
 * Gson model for a certificate listing: the "data" object holds a "page" array, and each entry
 * describes one certificate with its image, title, description, number, company name, issue time
 * and association. Every field is a string, and the list starts empty.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Certificate implements Serializable {

	@SerializedName("data")
	public Data mData = new Data();

	public class Data implements Serializable {
		@SerializedName("page")
		public ArrayList<Entity> list = new ArrayList<Entity>();

		public class Entity implements Serializable {
			@SerializedName("id")
			public String id;
			@SerializedName("cert_img")
			public String cert_img;
			@SerializedName("cert_title")
			public String cert_title;
			@SerializedName("cert_desc")
			public String cert_desc;
			@SerializedName("cert_num")
			public String cert_num;
			@SerializedName("company_name")
			public String company_name;
			@SerializedName("issue_time")
			public String issue_time;
			@SerializedName("association")
			public String association;
		}
	}
}
