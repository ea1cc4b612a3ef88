/*
 * Describes one home page service: an id, a name, an icon, a price and a list of strings under
 * bc_coupon, in a plain Serializable holder with no logic.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageServiceModel implements Serializable {
    //服务图标列表
    private List<String> bc_coupon;
    //服务 icon
    private String service_icon;
    //服务 ID
    private String service_id;
    //服务名称
    private String service_name;
    //服务价格
    private String shop_price;

    public List<String> getBc_coupon() {
        return bc_coupon;
    }

    public void setBc_coupon(List<String> bc_coupon) {
        this.bc_coupon = bc_coupon;
    }

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * The price is a String, so sorting or summing needs a numeric parse first. As text, "9.90"
     * compares greater than "100".
     */
    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }
}
