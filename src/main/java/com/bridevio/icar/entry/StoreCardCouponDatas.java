/*
 * Holds category and coupon lists plus a page count; both lists start empty rather than null.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;

public class StoreCardCouponDatas {
	
	public ArrayList<Cate> cate;
	
	public int page_count;
	
	public ArrayList<Coupon> list;

	public StoreCardCouponDatas() {
		cate = new ArrayList<Cate>();
		list = new ArrayList<Coupon>();
	}
	
	

}
