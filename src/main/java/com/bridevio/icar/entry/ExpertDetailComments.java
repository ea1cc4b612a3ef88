/*
 * Gson model for a paged list of comments on an expert: "data" holds a "page" array of
 * CopmmentEntiy items. Each item has user details, time, goods name, car number, comment text, id
 * and a nested Score.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpertDetailComments implements Serializable {
	@SerializedName("data")
	public Data mData = new Data();

	public class Data implements Serializable {
		@SerializedName("page")
		public ArrayList<CopmmentEntiy> mList = new ArrayList<CopmmentEntiy>();

		public class CopmmentEntiy implements Serializable {
			@SerializedName("user_img")
			public String user_img;
			@SerializedName("user_name")
			public String user_name;
			@SerializedName("user_phone")
			public String user_phone;
			@SerializedName("extension_time")
			public String extension_time;
			@SerializedName("goods_name")
			public String goods_name;
			@SerializedName("cars_no")
			public String cars_no;
			@SerializedName("score")
			public Score mScore = new Score();
			@SerializedName("id")
			public String id;
			@SerializedName("comment")
			public String comment;

			/**
			 * Java field names differ from the JSON keys: service_attitude maps to score_svc,
			 * average to score_avg and technical_level to score_tech, the same field names
			 * ExpertComments uses.
			 */
			public class Score implements Serializable {
				@SerializedName("service_attitude")
				public String score_svc;
				@SerializedName("average")
				public String score_avg;
				@SerializedName("store_environment")
				public String store_environment;
				@SerializedName("technical_level")
				public String score_tech;
			}
		}
	}
}
