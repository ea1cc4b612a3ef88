/*
 * Mirrors a three-level province, city and district tree for Gson: the "data" key holds the
 * provinces, and each level nests the next through "cities" and "districts".
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*
 * 
 *   省市区三级联动数据
 *   */
public class ProvinceCityDistrict {
	
	@SerializedName("data")
	public ArrayList<Province> provinces;
	
	public class Province {
		
		@SerializedName("id")
		public String id;
		
		@SerializedName("name")
		public String name;
		
		@SerializedName("cities")
		public ArrayList<City> cities;

		/**
		 * A city is reached only through its province, and a district only through its city.
		 */
		public class City {

			@SerializedName("id")
			public String id;

			@SerializedName("name")
			public String name;

			@SerializedName("districts")
			public ArrayList<District> districts;

			public class District {

				@SerializedName("id")
				public String id;

				@SerializedName("name")
				public String name;

			}

		}
		
	}

}
