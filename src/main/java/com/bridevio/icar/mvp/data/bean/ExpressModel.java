/*
 * Read-only shipping summary for one order: status text, a detail line and the mall order id it
 * belongs to.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 订单物流摘要
 */
public class ExpressModel implements Serializable {
    private String status;
    private String detail;
    private String mall_order_id;

    public String getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public String getMall_order_id() {
        return mall_order_id;
    }
}
