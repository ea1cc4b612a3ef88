/*
 * Serializable holder of a Score plus rating totals and counts, all kept as strings.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class ScoreData implements Serializable {
	public Score store_score;
	public String total;
	public String good_rate;
	public String bad_count;
	public String middle_count;
	public String good_count;
}
