/*
 * Plain holder pairing a category id with its display name, both as strings.
 */
package com.bridevio.icar.entry;

public class Cate {
	public String cate_id;
	public String cate_name;
}
