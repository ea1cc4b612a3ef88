package com.bridevio.icar;

/**
 * One traffic violation of a car: when, where, what, points and fine.
 */
public class TBViolationItem {
	String occur_date;
	String occur_area;
	String info;
	String fen;
	String money;

	public String getOccur_date() {
		return occur_date;
	}

	public String getOccur_area() {
		return occur_area;
	}

	public String getInfo() {
		return info;
	}

	public String getFen() {
		return fen;
	}

	public String getMoney() {
		return money;
	}
}
