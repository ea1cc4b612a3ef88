/*
 * Holds one entry of a service list: id, name, icon, price fields, sales, coupon data and display
 * flags, each with a plain getter and setter. It implements Serializable with no serialVersionUID.
 * No checks are made, so ints default to 0 and the other fields to null.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceListModel implements Serializable {
    //是否有优惠券
    private int has_coupon;
    private int is_show;
    private String service_icon;
    /**
     * service_id is a String, so ids must be compared with equals rather than ==.
     */
    private String service_id;
    private String service_name;
    private int price_type;
    private String shop_price;
    private String max_price;
    private String min_price;
    /**
     * sales is text, not a number, so sorting by it needs parsing. Compared as Strings, "9" sorts
     * after "10".
     */
    private String sales;

    public int getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(int has_coupon) {
        this.has_coupon = has_coupon;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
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

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getIs_template() {
        return is_template;
    }

    public void setIs_template(String is_template) {
        this.is_template = is_template;
    }

    /**
     * is_template is a String while has_coupon and is_show are ints, so it has to be compared as
     * text. These last two fields come after the accessors, which makes no difference to them.
     */
    private String is_template;
    private List<String> bc_coupon;

    public List<String> getBc_coupon() {
        return bc_coupon;
    }

    public void setBc_coupon(List<String> bc_coupon) {
        this.bc_coupon = bc_coupon;
    }
}
