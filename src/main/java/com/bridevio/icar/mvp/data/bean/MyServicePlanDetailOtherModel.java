/*
 * Holds the detail of one purchased service plan as a plain mutable bean, with nothing computed.
 * It carries text for the title, times, codes and store data, an int order status and
 * overdue-refund flag, a pair of double coordinates, and a list of WrieoffRecordDetailSecondModel
 * entries. Each getter returns exactly what its setter last stored. Fields never set read as null,
 * 0 or 0.0. Java serialization of an instance also needs every object in the item list to be
 * serializable.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class MyServicePlanDetailOtherModel implements Serializable {

    private String service_plan_title;
    /**
     * The purchase and remaining times are kept as strings, and no parsing or format check happens
     * here, so any text a caller sets is read back unchanged.
     */
    private String service_plan_buytime;
    private String service_plan_stilltime;
    private String activity_code;
    private String service_plan_id;
    /**
     * Stored as a bare int, so any value can be set and read back, and the bean does not restrict
     * it to a known set of statuses.
     */
    private int order_status;
    /**
     * Stays null until a setter call, so a caller looping over the items must check for null
     * rather than expect an empty list.
     */
    private List<WrieoffRecordDetailSecondModel> service_plan_item_list;
    private String service_plan_phone;
    private String sstore_address;
    private String sstore_id;
    private String sstore_name;
    /**
     * Latitude and longitude default to 0.0 when never set, so by value alone an unset position
     * cannot be told apart from a real point at 0, 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as an int, not a boolean, so values other than 0 and 1 are stored and returned as
     * given.
     */
    private int is_overdue_refund;


    public String getService_plan_phone() {
        return service_plan_phone;
    }

    public void setService_plan_phone(String service_plan_phone) {
        this.service_plan_phone = service_plan_phone;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(String sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getIs_overdue_refund() {
        return is_overdue_refund;
    }

    public void setIs_overdue_refund(int is_overdue_refund) {
        this.is_overdue_refund = is_overdue_refund;
    }

    public String getService_plan_title() {
        return service_plan_title;
    }

    public void setService_plan_title(String service_plan_title) {
        this.service_plan_title = service_plan_title;
    }

    public String getService_plan_buytime() {
        return service_plan_buytime;
    }

    public void setService_plan_buytime(String service_plan_buytime) {
        this.service_plan_buytime = service_plan_buytime;
    }

    public String getService_plan_stilltime() {
        return service_plan_stilltime;
    }

    public void setService_plan_stilltime(String service_plan_stilltime) {
        this.service_plan_stilltime = service_plan_stilltime;
    }

    public String getActivity_code() {
        return activity_code;
    }

    public void setActivity_code(String activity_code) {
        this.activity_code = activity_code;
    }

    public String getService_plan_id() {
        return service_plan_id;
    }

    public void setService_plan_id(String service_plan_id) {
        this.service_plan_id = service_plan_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean and in any other holder of the same list.
     */
    public List<WrieoffRecordDetailSecondModel> getService_plan_item_list() {
        return service_plan_item_list;
    }

    public void setService_plan_item_list(List<WrieoffRecordDetailSecondModel> service_plan_item_list) {
        this.service_plan_item_list = service_plan_item_list;
    }
}
