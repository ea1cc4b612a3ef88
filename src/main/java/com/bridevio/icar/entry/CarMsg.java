/*
 * Four public string fields, read and written directly with no accessors.
 */
package com.bridevio.icar.entry;

/**
 * 传给保养计划页面（H5）的车辆信息
 */
public class CarMsg {
    public String brand_img;
    public String driven_distance;
    public String vehicle_id;
    public String vehicle_name;
}
