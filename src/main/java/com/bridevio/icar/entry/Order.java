/*
 * Parses an order's id, status, status text and price from a JSON string; a JSONException is
 * printed and leaves any field not yet assigned null.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class Order extends BaseCell {
    /**
     * 订单Id
     */
    public String order_id;

    /**
     * 订单状态
     */
    public String order_status;

    /**
     * 订单状态文本
     */
    public String order_status_formate;

    /**
     * 订单最新金额
     */
    public String order_price;

    /**
     * All four values are read as strings through getKeyValue, order_price included.
     */
    public Order(String str) {
        try {
            JSONObject json = new JSONObject(str);
            order_id = getKeyValue("order_id", json);
            order_status = getKeyValue("order_status", json);
            order_status_formate = getKeyValue("order_status_formate", json);
            order_price = getKeyValue("order_price", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-arg constructor leaves every field null.
     */
    public Order() {
    }

}
