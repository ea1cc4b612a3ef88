/*
 * Groups the data for one payment step: a remaining time as a long, a store described by
 * StoreModel, the order price as text and the list of PayMethodModel options, all exposed through
 * plain getters and setters.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.StoreModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 结算台信息
 */
public class PaymentAllModel implements Serializable {

    private long remaining_payment_time;
    private StoreModel sstore_info;
    private String order_price;
    /**
     * The getter hands back this same list object, so changes a caller makes to it show up here;
     * the field is null until set.
     */
    private List<PayMethodModel> pay_method_list;


    public long getRemaining_payment_time() {
        return remaining_payment_time;
    }

    public void setRemaining_payment_time(long remaining_payment_time) {
        this.remaining_payment_time = remaining_payment_time;
    }

    public StoreModel getSstore_info() {
        return sstore_info;
    }

    public void setSstore_info(StoreModel sstore_info) {
        this.sstore_info = sstore_info;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public List<PayMethodModel> getPay_method_list() {
        return pay_method_list;
    }

    public void setPay_method_list(List<PayMethodModel> pay_method_list) {
        this.pay_method_list = pay_method_list;
    }


}
