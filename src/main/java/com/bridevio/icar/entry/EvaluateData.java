/*
 * Serializable review record with service, car and user fields, a picture list and a Score; unlike
 * in Evaluate, evl_score and evaluation_pic start null.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluateData implements Serializable {

	public String service_name;
	public String car_no;
	public String car_brand;
	public String car_brand_logo;
	public String user_name;
	public String sstore_evl_text;
	public String evl_text;
	public String user_icon;
	public ArrayList<String> evaluation_pic;
	public String evl_time;
	public Score evl_score;

}
