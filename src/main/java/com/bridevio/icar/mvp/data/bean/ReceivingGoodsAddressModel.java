/*
 * Holds one delivery address: consignee name and phone, district text, detail and id, a delivery
 * id, an int default flag and a boolean selection mark, all through plain accessors.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * Description : 收货地址
 */
public class ReceivingGoodsAddressModel implements Serializable {
    private String consignee_name;
    private String delivery_id;
    private String consignee_tel;
    private String district;
    private String district_detail;
    private String district_id;
    /**
     * is_default is an int, so callers compare it numerically; it reads 0 when never set.
     */
    private int is_default;
    /**
     * The field is named isSelect, but its accessors are isSelect() and setSelect(boolean), so the
     * bean property is called select. It starts false and changes only through setSelect.
     */
    private boolean isSelect = false;

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getConsignee_tel() {
        return consignee_tel;
    }

    public void setConsignee_tel(String consignee_tel) {
        this.consignee_tel = consignee_tel;
    }

    public String getDistrict_detail() {
        return district_detail;
    }

    public void setDistrict_detail(String district_detail) {
        this.district_detail = district_detail;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
