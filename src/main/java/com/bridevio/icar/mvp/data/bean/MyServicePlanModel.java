/*
 * Holds one service plan entry as a flat mutable bean with no list or nested object, unlike the
 * detail bean beside it. It carries strings for title, times, image, order and package numbers,
 * price, store and refund support. It also has four int flags for lateness, status, use and
 * overdue refund. Each getter returns the value its setter last stored. Unset strings read as null
 * and unset ints as 0. Because every field is a String or an int, the whole instance serializes
 * with Java serialization without further requirements.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class MyServicePlanModel implements Serializable {
    private String service_plan_title;
    private String service_plan_buytime;
    private String service_plan_stilltime;
    private String service_plan_img;
    private String service_plan_order_sn;
    private String service_plan_id;
    /**
     * The three service_plan_is_ fields are plain ints with no range check, so a caller deciding
     * how to show a plan reads whatever number was set, 0 if none was.
     */
    private int service_plan_is_late;
    private int service_plan_is_status;
    private int service_plan_is_used;
    /**
     * Unlike service_plan_support_refund, which is a String, this refund-related value is an int.
     * A check on one must compare with an int, and on the other must use String equality.
     */
    private int is_overdue_refund;
    /**
     * Both service_plan_order_sn and service_plan_orderid are Strings held independently, and
     * nothing here keeps them consistent with each other.
     */
    private String service_plan_orderid;
    private String service_plan_package_sn;
    /**
     * The price is held as text, so a caller must parse it before any arithmetic. A null or
     * non-numeric value would then fail at that parse, not here.
     */
    private String service_plan_price;
    private String service_plan_sstore;
    /**
     * Held as a String, so comparing it with a flag value needs equals rather than ==, and a null
     * value must be handled before calling equals on it.
     */
    private String service_plan_support_refund;

    public int getIs_overdue_refund() {
        return is_overdue_refund;
    }

    public void setIs_overdue_refund(int is_overdue_refund) {
        this.is_overdue_refund = is_overdue_refund;
    }

    public String getService_plan_buytime() {
        return service_plan_buytime;
    }

    public void setService_plan_buytime(String service_plan_buytime) {
        this.service_plan_buytime = service_plan_buytime;
    }

    public String getService_plan_id() {
        return service_plan_id;
    }

    public void setService_plan_id(String service_plan_id) {
        this.service_plan_id = service_plan_id;
    }

    public String getService_plan_img() {
        return service_plan_img;
    }

    public void setService_plan_img(String service_plan_img) {
        this.service_plan_img = service_plan_img;
    }

    public int getService_plan_is_late() {
        return service_plan_is_late;
    }

    public void setService_plan_is_late(int service_plan_is_late) {
        this.service_plan_is_late = service_plan_is_late;
    }

    public int getService_plan_is_status() {
        return service_plan_is_status;
    }

    public void setService_plan_is_status(int service_plan_is_status) {
        this.service_plan_is_status = service_plan_is_status;
    }

    public int getService_plan_is_used() {
        return service_plan_is_used;
    }

    public void setService_plan_is_used(int service_plan_is_used) {
        this.service_plan_is_used = service_plan_is_used;
    }

    public String getService_plan_order_sn() {
        return service_plan_order_sn;
    }

    public void setService_plan_order_sn(String service_plan_order_sn) {
        this.service_plan_order_sn = service_plan_order_sn;
    }

    public String getService_plan_orderid() {
        return service_plan_orderid;
    }

    public void setService_plan_orderid(String service_plan_orderid) {
        this.service_plan_orderid = service_plan_orderid;
    }

    public String getService_plan_package_sn() {
        return service_plan_package_sn;
    }

    public void setService_plan_package_sn(String service_plan_package_sn) {
        this.service_plan_package_sn = service_plan_package_sn;
    }

    public String getService_plan_price() {
        return service_plan_price;
    }

    public void setService_plan_price(String service_plan_price) {
        this.service_plan_price = service_plan_price;
    }

    public String getService_plan_sstore() {
        return service_plan_sstore;
    }

    public void setService_plan_sstore(String service_plan_sstore) {
        this.service_plan_sstore = service_plan_sstore;
    }

    public String getService_plan_stilltime() {
        return service_plan_stilltime;
    }

    public void setService_plan_stilltime(String service_plan_stilltime) {
        this.service_plan_stilltime = service_plan_stilltime;
    }

    public String getService_plan_support_refund() {
        return service_plan_support_refund;
    }

    public void setService_plan_support_refund(String service_plan_support_refund) {
        this.service_plan_support_refund = service_plan_support_refund;
    }

    public String getService_plan_title() {
        return service_plan_title;
    }

    public void setService_plan_title(String service_plan_title) {
        this.service_plan_title = service_plan_title;
    }
}
