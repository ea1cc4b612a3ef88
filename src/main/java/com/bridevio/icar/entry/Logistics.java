/*
 * Serializable pair of time and content strings.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class Logistics implements Serializable{
	public String time;
	public String content;
}
