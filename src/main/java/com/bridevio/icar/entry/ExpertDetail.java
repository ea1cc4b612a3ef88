/*
 * Gson model for one expert's profile under the "data" key. It holds worker id, name, phone, store
 * id, description, technical text, work load, image, and a nested Score of star, environment,
 * attitude and technical ratings.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpertDetail implements Serializable {

	@SerializedName("data")
	public Data mData = new Data();

	public class Data implements Serializable {
		@SerializedName("worker_id")
		public String worker_id;
		@SerializedName("worker_name")
		public String worker_name;
		@SerializedName("worker_phone")
		public String worker_phone;
		@SerializedName("sstore_id")
		public String sstore_id;
		@SerializedName("desc")
		public String desc;
		/**
		 * The JSON key technical appears both here and inside score; the two map to separate
		 * fields.
		 */
		@SerializedName("technical")
		public String technical;
		@SerializedName("work_load")
		public String work_load;
		@SerializedName("worker_img")
		public String worker_img;
		@SerializedName("score")
		public Score mScore = new Score();

		public class Score implements Serializable {
			@SerializedName("star_score")
			public String star_score;
			@SerializedName("environment")
			public String environment;
			@SerializedName("attitude")
			public String attitude;
			@SerializedName("technical")
			public String technical;
		}

	}

}
