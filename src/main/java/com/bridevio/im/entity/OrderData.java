/*
 * A serializable holder for order details sent in a chat. As in CommodityData, there is no
 * serialVersionUID, so changing the fields breaks reading older serialized copies.
 */
package com.bridevio.im.entity;

import java.io.Serializable;

/**
 * 聊天中发送的订单信息
 */
public class OrderData implements Serializable {

    private String order_id;    //订单ID
    private String order_sn;    //订单编号
    /**
     * Kept as text, so callers compare it with "0" and "1".
     */
    private String order_type;  //订单类型 0商品订单 1服务订单

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
