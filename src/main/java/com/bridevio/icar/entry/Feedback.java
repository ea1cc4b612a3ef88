/*
 * BaseCell entry mapping the JSON name, type and select keys to string fields.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

public class Feedback extends BaseCell {
	@SerializedName("name")
	public String name;

	@SerializedName("type")
	public String type;

	@SerializedName("select")
	public String select;
}
