/*
 * Usage detail for a redeemed order. It holds the order number, buyer name and phone, store phone,
 * and the paid amount as a string. It also holds a list of WrieoffUseDetailSurplusModel entries
 * for remaining service counts. All fields are read-only, and surplus_list is null unless filled.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 核销使用详情
 */
public class WrieoffUseDetailModel implements Serializable {
    private String order_no;
    private String buyer_name;
    private String buyer_phone;
    private String sstore_phone;
    private String pay_amount;
    private List<WrieoffUseDetailSurplusModel> surplus_list;

    public String getOrder_no() {
        return order_no;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public String getSstore_phone() {
        return sstore_phone;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public List<WrieoffUseDetailSurplusModel> getSurplus_list() {
        return surplus_list;
    }
}
