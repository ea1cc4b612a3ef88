/*
 * Gson model for an expert's review list: "data" holds an inner "data" array of CopmmentEntiy
 * items. Each item has text, user name and icon, time, and a Score with technique, environment,
 * service and average values as strings.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpertComments implements Serializable {

	@SerializedName("data")
	public Data mData = new Data();

	public class Data implements Serializable {
		@SerializedName("data")
		public ArrayList<CopmmentEntiy> mList = new ArrayList<CopmmentEntiy>();

		public class CopmmentEntiy implements Serializable {
			@SerializedName("evl_text")
			public String evl_text;
			@SerializedName("user_name")
			public String user_name;
			@SerializedName("user_icon")
			public String user_icon;
			@SerializedName("evl_time")
			public String evl_time;
			@SerializedName("evl_score")
			public Score evl_score = new Score();

			/**
			 * This Score is its own inner class, separate from the top-level Score type used by
			 * Evaluate.
			 */
			public class Score implements Serializable {
				@SerializedName("score_tech")
				public String score_tech;
				@SerializedName("score_env")
				public String score_env;
				@SerializedName("score_svc")
				public String score_svc;
				@SerializedName("score_avg")
				public String score_avg;
			}
		}
	}
}
