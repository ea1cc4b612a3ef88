/*
 * Plain carrier of a topic, its data payload, a version and a client id, all strings.
 */
package com.bridevio.icar.entry;

public class DataSource {
	/**
	 * 数据类型
	 */
	public String topic;
	/**
	 * 数据
	 */
	public String data;
	/**
	 * 版本
	 */
	public String version;
	/**
	 * 设备id
	 */
	public String clientId;
}
