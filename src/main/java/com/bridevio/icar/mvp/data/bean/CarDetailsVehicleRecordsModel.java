/*
 * One read-only row of a vehicle's history that mixes order fields, such as the price, with
 * service fields, such as the plan item, store and time.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 车辆记录: type 1 订单, 2 服务
 */
public class CarDetailsVehicleRecordsModel implements Serializable {
    /**
     * If the data has no type, it stays 0, which matches neither of the listed kinds.
     */
    private int type;
    private String record_id;
    /**
     * This is separate from type, and its values are not interpreted here.
     */
    private int record_type;
    private String order_price;
    private String service_plan_item;
    private String record_title;
    private String record_name;
    private String sstore_name;
    private String time;

    public int getType() {
        return type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public int getRecord_type() {
        return record_type;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getService_plan_item() {
        return service_plan_item;
    }

    public String getRecord_title() {
        return record_title;
    }

    public String getRecord_name() {
        return record_name;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public String getTime() {
        return time;
    }
}
