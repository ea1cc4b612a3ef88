/*
 * Describes one service entry: ids and a vip flag as ints; image, distance, store name, service
 * name, price, commission and a share link as strings; and a list of label objects. Getters and
 * setters read and write single fields and do no conversion, so distance, price and commission
 * stay as received text.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description ：首页服务
 */
public class PromotionServicesModel implements Serializable {


    private int service_id;
    /**
     * service_vip is an int rather than a boolean, so an unset value reads as 0.
     */
    private int service_vip;
    private String service_img;
    private String distance;
    private int sstore_id;
    private String sstore_name;
    private String service_name;
    private String price;
    private String commission;
    private String share_h5_url;
    /**
     * Null until set. Each element is the inner ServicesLableModel, so the list holds objects that
     * carry one label string each.
     */
    private List<ServicesLableModel> service_label_list;

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getService_vip() {
        return service_vip;
    }

    public void setService_vip(int service_vip) {
        this.service_vip = service_vip;
    }

    public String getService_img() {
        return service_img;
    }

    public void setService_img(String service_img) {
        this.service_img = service_img;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public List<ServicesLableModel> getService_label_list() {
        return service_label_list;
    }

    public void setService_label_list(List<ServicesLableModel> service_label_list) {
        this.service_label_list = service_label_list;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getShare_h5_url() {
        return share_h5_url;
    }

    public void setShare_h5_url(String share_h5_url) {
        this.share_h5_url = share_h5_url;
    }

    /**
     * An inner class, not a static one, with one label string. Each instance needs an enclosing
     * PromotionServicesModel and is created as outer.new ServicesLableModel(); Java serialization
     * of it also writes that enclosing object.
     */
    public class ServicesLableModel implements Serializable {

        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
