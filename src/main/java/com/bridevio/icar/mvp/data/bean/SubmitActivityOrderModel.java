/*
 * Result of submitting an activity order: the order id, the zero-purchase flag and a count_down
 * integer, exposed only through getters.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 提交活动订单结果
 */
public class SubmitActivityOrderModel implements Serializable {
    private String order_id;
    private int zero_purchase; // 1 零元购
    private int count_down;

    public String getOrder_id() {
        return order_id;
    }

    public int getZero_purchase() {
        return zero_purchase;
    }

    public int getCount_down() {
        return count_down;
    }
}
