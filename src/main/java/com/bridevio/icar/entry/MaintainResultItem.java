/*
 * Serializable holder of string fields; the fixed serialVersionUID keeps the declared class
 * version stable, so field changes must stay serialization-compatible with stored copies.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * 服务商服务分类属性的条目，在服务保养查询中使用
 */
public class MaintainResultItem implements Serializable{
	
	public static final long serialVersionUID = 1815616292928874433L;
	public String ycljh;
	public String byxmmc;
	public String cfzdj;
	public String dw;
	public String yl;
	public String gsf;
	public String bylx;
	public String byxmlx;
	public String ljid;
	public String maintain_project_icon;
	public String bylx_format;
	public String bylc;
}
