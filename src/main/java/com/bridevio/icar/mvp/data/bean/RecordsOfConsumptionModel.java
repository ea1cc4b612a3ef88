/*
 * Holds two text values, an order amount and an item count. The count is a String, so callers
 * parse it, and the class is not Serializable.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * Description : 消费记录
 */
public class RecordsOfConsumptionModel {

    private String order_amount;
    private String service_plan_item_count;

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getService_plan_item_count() {
        return service_plan_item_count;
    }

    public void setService_plan_item_count(String service_plan_item_count) {
        this.service_plan_item_count = service_plan_item_count;
    }
}
