/*
 * Holds three store rating values, each a string score with an int count, parsed from one JSON
 * object. It also derives an averaged display score and a star count. The constructor defaults
 * every field to "0" or 0, so parseStoreScore returns an object even when parsing fails.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBStoreScore {
	private String technical_level;
	private int technical_level_num;
	
	private String service_attitude;
	private int service_attitude_num;
	
	private String store_environment;
	private int store_environment_num;
	
	/**
	 * These defaults are what getScore averages for any field the parse never reached.
	 */
	TBStoreScore() {
		technical_level = "0";
		technical_level_num = 0;
		
		service_attitude = "0";
		service_attitude_num = 0;

		store_environment = "0";
		store_environment_num = 0;
	}
	
	/**
	 * Never returns null after a JSONException. Fields assigned before the failing key keep their
	 * parsed values, and the rest keep the constructor defaults.
	 */
	public static TBStoreScore parseStoreScore(String StrJason) 
	{
		TBStoreScore tr = new TBStoreScore();
		
		try {
			JSONObject jsonObj =  new JSONObject(StrJason);
			tr.technical_level = jsonObj.getString("technical_level");
			tr.technical_level_num = jsonObj.getInt("technical_level_num");
			tr.service_attitude = jsonObj.getString("service_attitude");
			tr.service_attitude_num = jsonObj.getInt("service_attitude_num");
			tr.store_environment = jsonObj.getString("store_environment");
			tr.store_environment_num = jsonObj.getInt("store_environment_num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tr;
	}
	
	public String getScore()
	{
		String score="";
		
		try{
			// Any field that isn't a number makes the method return "".
			float tech = Float.parseFloat(this.technical_level);
			float atti = Float.parseFloat(this.service_attitude);
			float env = Float.parseFloat(this.store_environment);
			// Takes the mean of the three levels and passes it to Common.formatFloat with 1. For
			// example, 4, 5 and 3 give 12/3 = 4.0.
			score = Common.formatFloat((tech+atti+env)/3,1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return score;
	}
	
	/**
	 * Works on its argument, not on the fields. A value that isn't a number, including the "" that
	 * getScore can return, gives 0.
	 */
	public int getStarNum(String sc)
	{
		int score=0;
		
		try{
			// Rounds half up by adding 0.5 and truncating, then caps the result at 5. For example
			// "3.5" gives 4, "4.4" gives 4 and "7" gives 5.
			score = (int)(Float.parseFloat(sc)+0.5);
			if( score>5 ) score = 5;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return score;
	}

	public String getTechnical_level() {
		return technical_level;
	}

	public void setTechnical_level(String technical_level) {
		this.technical_level = technical_level;
	}

	public int getTechnical_level_num() {
		return technical_level_num;
	}

	public void setTechnical_level_num(int technical_level_num) {
		this.technical_level_num = technical_level_num;
	}

	public String getService_attitude() {
		return service_attitude;
	}

	public void setService_attitude(String service_attitude) {
		this.service_attitude = service_attitude;
	}

	public int getService_attitude_num() {
		return service_attitude_num;
	}

	public void setService_attitude_num(int service_attitude_num) {
		this.service_attitude_num = service_attitude_num;
	}

	public String getStore_environment() {
		return store_environment;
	}

	public void setStore_environment(String store_environment) {
		this.store_environment = store_environment;
	}

	public int getStore_environment_num() {
		return store_environment_num;
	}

	public void setStore_environment_num(int store_environment_num) {
		this.store_environment_num = store_environment_num;
	}

}
