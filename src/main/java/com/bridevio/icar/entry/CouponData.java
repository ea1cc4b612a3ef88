/*
 * Serializable minimal coupon record holding id, name and type as strings.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class CouponData implements Serializable {

	private static final long serialVersionUID = 4774975877050433355L;
	
	public String coupon_id;
	
	public String coupon_name;
	
	public String coupon_type;
}
