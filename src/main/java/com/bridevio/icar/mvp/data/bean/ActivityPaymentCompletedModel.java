/*
 * Holds the details of a completed payment for an activity order. It is a set of plain fields with
 * getter and setter pairs and no logic, so each value read back is exactly what was last set. It
 * implements Serializable, and every field is a String or an int, so an instance can be passed
 * whole wherever serializable values are accepted.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class ActivityPaymentCompletedModel implements Serializable {


    private String order_no;
    private String service_plan_orderid;
    /**
     * This is an int while the other identifiers are Strings, so an unset value reads back as 0
     * rather than null. A caller cannot tell a missing store id from a store id of zero.
     */
    private int wechat_sstore_id;
    private String phone_mob;
    private String package_name;
    /**
     * The amount is kept as text, not as a number, so any arithmetic or formatting needs the
     * caller to parse it and to handle null or non-numeric text.
     */
    private String paid_amount;
    private String order_id;
    private String pay_time;
    /**
     * The status is a free String with no constants or checks here, so comparisons must match the
     * exact text that was set.
     */
    private String pay_status;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getService_plan_orderid() {
        return service_plan_orderid;
    }

    public void setService_plan_orderid(String service_plan_orderid) {
        this.service_plan_orderid = service_plan_orderid;
    }

    public int getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(int wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }
}
