/*
 * Pairs column-name constants and a table name with public fields for one stored row; the
 * constants are plain strings, and nothing here ties any constant to its field.
 */
package com.bridevio.icar.entry;

public class MaintainSearchItem {

	/**
	 * Each constant begins with an underscore, as in "_car_name"; VEHICLE_CODE keeps the mixed
	 * case "_vehicle_Code".
	 */
	public static final String CAR_NAME = "_car_name";
	public static final String DATE = "_date";
	public static final String MILEAGE = "_mileage";
	public static final String VIN = "_vin";
	public static final String VEHICLE_CODE = "_vehicle_Code";
	public static final String VEHICLE_ID = "_vehicle_id";
	public static final String VEHICLE_YEAR = "_vehicle_year";
	public static final String BRAND_ID = "_brand_id";
	public static final String BRAND_NAME = "_brand_name";
	public static final String LINE_ID = "_line_id";
	public static final String LINE_NAME = "_line_name";
	public static final String MODEL_ID = "_model_id";
	public static final String MODEL_NAME = "_model_name";
	public static final String ID = "_id";
	public static final String TABLE_NAME = "maintainhistory";
	
	/**
	 * savetime is a long, the only non-string field, and 0 until assigned.
	 */
	public long savetime;

	public String carname;
	public String vin;
	public String vehicleCode;
	public String vehicleid;
	public String vehicleyear;
	public String mileage;
	public String brand_id;
	public String brand_name;
	public String line_id;
	public String line_name;
	public String model_id;
	public String model_name;
	public String id;

}
