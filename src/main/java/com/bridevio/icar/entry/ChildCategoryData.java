/*
 * Second-level category entry built by CategoryDataDeserializer; its type field is not filled
 * there and defaults to 0.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class ChildCategoryData implements Serializable {
	public String cate_id;
	public String cate_name;
	public String sort_order;
	public String code;
	public String cate_icon;
	public int type;
}
