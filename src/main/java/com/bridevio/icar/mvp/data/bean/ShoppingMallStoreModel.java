/*
 * Holds one store's profile: name, logo, two ids, distance, address, coordinates, hours, phone,
 * introduction, and several lists of photo and station strings. It also holds typed lists of ads,
 * classify entries, coupons, three special sections and main services. It only stores values: each
 * getter returns its field as is and each setter replaces it, with no copying, checks or derived
 * values.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, but each list element type (AdvertisementModel, ShoppingMallClassifyModel,
 * CouponListModel, SpecialModel, MainServicesModel) and the List implementation must be
 * serializable too. Otherwise writing a store with a non-null list throws
 * NotSerializableException. No serialVersionUID is declared, so member changes break older
 * serialized copies.
 */
public class ShoppingMallStoreModel implements Serializable {
    private String sstore_name;
    private String sstore_logo;
    /**
     * sstore_id and wechat_sstore_id are separate ints, and neither is derived from the other.
     * Both read 0 until set, which can't be told apart from a real id of 0.
     */
    private int sstore_id;
    private int wechat_sstore_id;
    /**
     * No unit is given in this class. The long defaults to 0, so an unset distance looks the same
     * as a store at distance 0.
     */
    private long distance;
    private List<AdvertisementModel> ad_list;
    private String sstore_address;
    /**
     * lng and lat are Strings and are set independently. Parse each one, e.g.
     * Double.parseDouble(lat), and handle null yourself.
     */
    private String lng;
    private String lat;
    /**
     * goods_classify_list and service_classify_list share the element type
     * ShoppingMallClassifyModel. Which list an entry belongs to is known only from the field that
     * holds it.
     */
    private List<ShoppingMallClassifyModel> goods_classify_list;
    private List<ShoppingMallClassifyModel> service_classify_list;
    private List<CouponListModel> coupon_list;
    /**
     * first_special, second_special and third_special are three independent SpecialModel lists.
     * Nothing here merges them or orders them.
     */
    private List<SpecialModel> first_special;
    private List<SpecialModel> second_special;
    private List<SpecialModel> third_special;
    private String business_hours;
    private List<String> equipment_photos_list;
    private List<String> rest_area_list;
    private String mobile;
    private List<MainServicesModel> main_services_list;
    private String introduction;
    private List<String> station_list;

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

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * Returns the live list, null until set. Adding or removing through it changes this model.
     */
    public List<AdvertisementModel> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdvertisementModel> ad_list) {
        this.ad_list = ad_list;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public List<ShoppingMallClassifyModel> getGoods_classify_list() {
        return goods_classify_list;
    }

    public void setGoods_classify_list(List<ShoppingMallClassifyModel> goods_classify_list) {
        this.goods_classify_list = goods_classify_list;
    }

    public List<ShoppingMallClassifyModel> getService_classify_list() {
        return service_classify_list;
    }

    public void setService_classify_list(List<ShoppingMallClassifyModel> service_classify_list) {
        this.service_classify_list = service_classify_list;
    }

    public List<CouponListModel> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponListModel> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public List<SpecialModel> getFirst_special() {
        return first_special;
    }

    public void setFirst_special(List<SpecialModel> first_special) {
        this.first_special = first_special;
    }

    public List<SpecialModel> getSecond_special() {
        return second_special;
    }

    public void setSecond_special(List<SpecialModel> second_special) {
        this.second_special = second_special;
    }

    public List<SpecialModel> getThird_special() {
        return third_special;
    }

    public void setThird_special(List<SpecialModel> third_special) {
        this.third_special = third_special;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public List<String> getEquipment_photos_list() {
        return equipment_photos_list;
    }

    public void setEquipment_photos_list(List<String> equipment_photos_list) {
        this.equipment_photos_list = equipment_photos_list;
    }

    public List<String> getRest_area_list() {
        return rest_area_list;
    }

    public void setRest_area_list(List<String> rest_area_list) {
        this.rest_area_list = rest_area_list;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<String> getStation_list() {
        return station_list;
    }

    /**
     * Replaces the previous reference without copying, so later changes to the caller's list show
     * up here.
     */
    public void setStation_list(List<String> station_list) {
        this.station_list = station_list;
    }

}
