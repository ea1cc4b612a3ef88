/*
 * Pairs an order status code with the number of orders in that status, both as ints.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 订单状态数量
 */
public class MyOrderCountModel implements Serializable {
    private int status;
    private int status_count;

    public int getStatus() {
        return status;
    }

    public int getStatus_count() {
        return status_count;
    }
}
