/*
 * Pairs a store name with a list of tag strings for a coupon's goods; no default is set, so the
 * list is null until assigned.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class CouponGoodsTagModel implements Serializable {

    private String sstore_name;
    private List<String> apply_type_tag;

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public List<String> getApply_type_tag() {
        return apply_type_tag;
    }

    public void setApply_type_tag(List<String> apply_type_tag) {
        this.apply_type_tag = apply_type_tag;
    }
}
