/*
 * Wraps a store name, an owner phone number and a store phone as strings, plus the list of
 * SelectWriteoffFirstModel rows; accessors just read or write fields.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 核销列表
 */
public class SelectWriteoffModel implements Serializable {
    private String sstore_name;
    private String owner_phoneNumber;
    private String sstore_phone;
    /**
     * The getter returns this same list object, so sorting or editing it in place changes what
     * this model holds; it is null until set.
     */
    private List<SelectWriteoffFirstModel> service_plan_list;

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getOwner_phoneNumber() {
        return owner_phoneNumber;
    }

    public void setOwner_phoneNumber(String owner_phoneNumber) {
        this.owner_phoneNumber = owner_phoneNumber;
    }

    public String getSstore_phone() {
        return sstore_phone;
    }

    public void setSstore_phone(String sstore_phone) {
        this.sstore_phone = sstore_phone;
    }

    public List<SelectWriteoffFirstModel> getService_plan_list() {
        return service_plan_list;
    }

    public void setService_plan_list(List<SelectWriteoffFirstModel> service_plan_list) {
        this.service_plan_list = service_plan_list;
    }
}
