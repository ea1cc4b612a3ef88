/*
 * Serializable holder for a trade id, a notify_url, an order id and a nested WeChatPayModel in
 * order_info, all read and written through plain accessors. Serializing an instance whose
 * order_info is set works only if WeChatPayModel is itself serializable.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class UutTradeModel implements Serializable {
    private String trade_id;
    private String notify_url;
    private String order_id;
    private WeChatPayModel order_info;

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public WeChatPayModel getOrder_info() {
        return order_info;
    }

    public void setOrder_info(WeChatPayModel order_info) {
        this.order_info = order_info;
    }
}
