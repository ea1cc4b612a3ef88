package com.bridevio.icar;

import java.util.List;

/**
 * A service category of the find-services screen, with its sub-categories.
 */
public class service_cate_list {
	public String cate_id;
	public String cate_name;
	public String code;
	public List<service_cate_list> child;
}
