/*
 * Serializable holder of a date plus five ranking fields, all strings, so no numeric comparison
 * happens here.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class EliminateScore implements Serializable
{ 
	/** 
	 * last_e：现形用户排名 
	 * last_s：现形用户已有积分
	 * 
	 * left：升级差距 
	 * next_e：下级用户人数 
	 * next_s：升级条件的底积分 
	 */
	public String date;
	public String last_e;
	public String last_s;
	public String left;
	public String next_e;
	public String next_s;
	
}
