/*
 * Serializable record holding one entry's details: a car number, a master name and phone, a
 * package id, a service plan's buy time, title, int way code and write-off number, plus a list of
 * per-item WrieoffRecordDetailSecondModel rows. Every field is reached through a plain getter and
 * setter, with no validation and no defaults beyond Java's own. The nested list is stored and
 * handed back as the same object, not a copy.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class WrieoffRecordDetailModel implements Serializable {

    private String car_no;
    private String master_name;
    private String master_phone;
    private String package_id;
    private String service_plan_buytime;
    private String service_plan_title;
    /**
     * service_plan_way is an int here, while WrieoffRecordModel keeps a field of the same name as
     * a String, so values moving between the two need converting.
     */
    private int service_plan_way;
    private String write_off_number;

    /**
     * Stays null until set, so callers must check it before iterating; its element class also
     * implements Serializable, which lets the whole record serialize.
     */
    private List<WrieoffRecordDetailSecondModel> service_plan_item_list;

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getMaster_phone() {
        return master_phone;
    }

    public void setMaster_phone(String master_phone) {
        this.master_phone = master_phone;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getService_plan_buytime() {
        return service_plan_buytime;
    }

    public void setService_plan_buytime(String service_plan_buytime) {
        this.service_plan_buytime = service_plan_buytime;
    }

    public String getService_plan_title() {
        return service_plan_title;
    }

    public void setService_plan_title(String service_plan_title) {
        this.service_plan_title = service_plan_title;
    }

    public int getService_plan_way() {
        return service_plan_way;
    }

    public void setService_plan_way(int service_plan_way) {
        this.service_plan_way = service_plan_way;
    }

    public String getWrite_off_number() {
        return write_off_number;
    }

    public void setWrite_off_number(String write_off_number) {
        this.write_off_number = write_off_number;
    }

    public List<WrieoffRecordDetailSecondModel> getService_plan_item_list() {
        return service_plan_item_list;
    }

    public void setService_plan_item_list(List<WrieoffRecordDetailSecondModel> service_plan_item_list) {
        this.service_plan_item_list = service_plan_item_list;
    }
}
