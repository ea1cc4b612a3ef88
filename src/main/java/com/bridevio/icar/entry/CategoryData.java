/*
 * Category node with display fields and child categories, filled by CategoryDataDeserializer;
 * isExpand is not set there and starts false.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryData implements Serializable {
	public String cate_id;
	public String cate_name;
	public String sort_order;
	public String code;
	public String cate_icon;
	public ArrayList<ChildCategoryData> children;
	public boolean isExpand;
}
