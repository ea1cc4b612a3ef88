/*
 * Holds a store's introduction: name, logo, two ids, distance, address, business hours, mobile,
 * lng and lat, a list of MainServicesModel, and three lists of image links. It is a plain mutable
 * bean without Serializable. Each getter returns the stored value or list reference, and each
 * setter replaces it without checks.
 */
package com.bridevio.icar.mvp.data.bean;

import java.util.List;

/**
 * The block comment below lists the fields, but sstore_logo is also held here even though the list
 * leaves it out.
 */
public class StoreIntroductionModel {
    /*
    返回字段：
    sstore_id： 门店id
    sstore_name : 门店名
    wechat_sstore_id: 微信服务型门店id
	distance : 距离
	sstore_address : 门店地址
	lng:lng 经度
	lat:lat 纬度
    business_hours : 营业时间
    mobile : 联系电话
    main_services_list : 主营服务数组
    equipment_photos_list : 设备相册数组
        图片链接
    station_list : 操作台图片数组
        图片链接
    rest_area_list : 休息合图片数组
        图片链接
    * */

    private String sstore_name;
    private String sstore_logo;
    /**
     * sstore_id and wechat_sstore_id are primitive ints, so a value never set reads 0 and cannot
     * be told apart from an explicit 0.
     */
    private int sstore_id;
    private int wechat_sstore_id;
    /**
     * distance is text, so sorting stores by it needs parsing first. String comparison would put
     * "10" before "9".
     */
    private String distance;
    private String sstore_address;
    private String business_hours;
    /**
     * mobile is a String, so leading zeros and separators are kept exactly as given.
     */
    private String mobile;

    /**
     * lng and lat are doubles that default to 0.0, so an unset position reads as the point 0, 0
     * rather than null and cannot be told apart from a real one.
     */
    private double lng;
    private double lat;
    /**
     * main_services_list and the three image lists are null until set. Their getters hand out the
     * stored list itself, so edits through them change this object.
     */
    private List<MainServicesModel> main_services_list;
    private List<String> equipment_photos_list;
    private List<String> station_list;
    private List<String> rest_area_list;

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getSstore_logo() {
        return sstore_logo;
    }

    public void setSstore_logo(String sstore_logo) {
        this.sstore_logo = sstore_logo;
    }

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public int getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(int wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<MainServicesModel> getMain_services_list() {
        return main_services_list;
    }

    public void setMain_services_list(List<MainServicesModel> main_services_list) {
        this.main_services_list = main_services_list;
    }

    public List<String> getEquipment_photos_list() {
        return equipment_photos_list;
    }

    public void setEquipment_photos_list(List<String> equipment_photos_list) {
        this.equipment_photos_list = equipment_photos_list;
    }

    public List<String> getStation_list() {
        return station_list;
    }

    public void setStation_list(List<String> station_list) {
        this.station_list = station_list;
    }

    public List<String> getRest_area_list() {
        return rest_area_list;
    }

    public void setRest_area_list(List<String> rest_area_list) {
        this.rest_area_list = rest_area_list;
    }
}
