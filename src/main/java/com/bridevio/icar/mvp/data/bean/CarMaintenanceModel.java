/*
 * Describes one maintenance package offer: an activity id, main image, title, original and
 * discount prices, a coupon flag, a list of included service items and a list of coupon texts. The
 * header sample shows the key names the fields mirror, with bc_coupon as an array of plain strings
 * and service_plan_list as objects holding a name and a count. The prices are strings, so a saving
 * such as 1234 − 132 = 1102 in the sample has to be computed by parsing both.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description  保养项目外层model
 */
public class CarMaintenanceModel implements Serializable {


    /**
     * activity_id : xxxxx
     * service_plan_mainImg :
     * service_plan_title : 试验品
     * service_plan_origin_price : 1234
     * service_plan_discount_price : 132
     * service_plan_list : [{"service_plan_name":"发动机烤漆","service_plan_count":"21"}]
     * has_coupon : 1
     * bc_coupon : ["通用保养马上到账"]
     */

    private String activity_id;
    private String service_plan_mainImg;
    private String service_plan_title;
    /**
     * Both prices are kept as text. Nothing here requires the discount price to be lower than the
     * original price.
     */
    private String service_plan_origin_price;
    private String service_plan_discount_price;
    /**
     * has_coupon is a text flag ("1" in the sample). Nothing here ties it to whether bc_coupon is
     * null or empty, so callers read both.
     */
    private String has_coupon;
    private List<ServicePlanModel> service_plan_list;
    private List<String> bc_coupon;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getService_plan_mainImg() {
        return service_plan_mainImg;
    }

    public void setService_plan_mainImg(String service_plan_mainImg) {
        this.service_plan_mainImg = service_plan_mainImg;
    }

    public String getService_plan_title() {
        return service_plan_title;
    }

    public void setService_plan_title(String service_plan_title) {
        this.service_plan_title = service_plan_title;
    }

    public String getService_plan_origin_price() {
        return service_plan_origin_price;
    }

    public void setService_plan_origin_price(String service_plan_origin_price) {
        this.service_plan_origin_price = service_plan_origin_price;
    }

    public String getService_plan_discount_price() {
        return service_plan_discount_price;
    }

    public void setService_plan_discount_price(String service_plan_discount_price) {
        this.service_plan_discount_price = service_plan_discount_price;
    }

    public List<ServicePlanModel> getService_plan_list() {
        return service_plan_list;
    }

    public void setService_plan_list(List<ServicePlanModel> service_plan_list) {
        this.service_plan_list = service_plan_list;
    }

    public String getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(String has_coupon) {
        this.has_coupon = has_coupon;
    }

    public List<String> getBc_coupon() {
        return bc_coupon;
    }

    public void setBc_coupon(List<String> bc_coupon) {
        this.bc_coupon = bc_coupon;
    }

    /**
     * ServicePlanModel is a non-static inner class that implements Serializable. Serializing it
     * also writes its hidden reference to the enclosing CarMaintenanceModel, which works because
     * the outer class is Serializable too.
     */
    public class ServicePlanModel implements Serializable{
        /**
         * service_plan_name : 发动机烤漆
         * service_plan_count : 21
         */

        private String service_plan_name;
        /**
         * The count is text ("21" in the sample), not an int.
         */
        private String service_plan_count;

        public String getService_plan_name() {
            return service_plan_name;
        }

        public void setService_plan_name(String service_plan_name) {
            this.service_plan_name = service_plan_name;
        }

        public String getService_plan_count() {
            return service_plan_count;
        }

        public void setService_plan_count(String service_plan_count) {
            this.service_plan_count = service_plan_count;
        }
    }
}
