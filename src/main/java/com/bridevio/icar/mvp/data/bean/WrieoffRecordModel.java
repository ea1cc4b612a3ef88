/*
 * Serializable row for one record: a plan title, a way code with its display text, a time, a
 * timestamp and an order id, all Strings with plain getters and setters and no validation.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class WrieoffRecordModel implements Serializable {

    /****  核销套餐标题*/
    private String service_plan_title;

    /*   套餐核销方式
     * */
    private String service_plan_way;
    /**
     * This text is set separately from the raw service_plan_way code, and nothing here keeps the
     * two in step.
     */
    private String service_plan_way_text;
    /****  核销时间*/
    private String service_plan_time;
    /**
     * Kept apart from service_plan_time and, being a String, it sorts only as text unless parsed,
     * so "9" orders after "10".
     */
    private String record_timestamp;
    /*   套餐订单号*/
    private String service_plan_orderid;

    public String getRecord_timestamp() {
        return record_timestamp;
    }

    public void setRecord_timestamp(String record_timestamp) {
        this.record_timestamp = record_timestamp;
    }

    public String getService_plan_orderid() {
        return service_plan_orderid;
    }

    public void setService_plan_orderid(String service_plan_orderid) {
        this.service_plan_orderid = service_plan_orderid;
    }

    public String getService_plan_time() {
        return service_plan_time;
    }

    public void setService_plan_time(String service_plan_time) {
        this.service_plan_time = service_plan_time;
    }

    public String getService_plan_title() {
        return service_plan_title;
    }

    public void setService_plan_title(String service_plan_title) {
        this.service_plan_title = service_plan_title;
    }

    public String getService_plan_way() {
        return service_plan_way;
    }

    public void setService_plan_way(String service_plan_way) {
        this.service_plan_way = service_plan_way;
    }

    public String getService_plan_way_text() {
        return service_plan_way_text;
    }

    public void setService_plan_way_text(String service_plan_way_text) {
        this.service_plan_way_text = service_plan_way_text;
    }
}
