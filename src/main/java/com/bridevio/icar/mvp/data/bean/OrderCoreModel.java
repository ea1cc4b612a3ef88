/*
 * Read-only order row: a numeric id, names, an image, a total, an item count, a time, award and
 * store text, plus two int codes for status and order kind.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 订单中心的订单
 */
public class OrderCoreModel implements Serializable {
    private int id;
    private String name;
    private String img_url;
    private String order_name;
    /**
     * The total stays text, as does the award below it.
     */
    private String total_money;
    private int number;
    private String time;
    private String award;
    private String single_store;
    /**
     * Both codes default to 0 when absent, and their meanings are not defined in this class.
     */
    private int status_type;
    private int order_type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getTotal_money() {
        return total_money;
    }

    public int getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public String getAward() {
        return award;
    }

    public String getSingle_store() {
        return single_store;
    }

    public int getStatus_type() {
        return status_type;
    }

    public int getOrder_type() {
        return order_type;
    }
}
