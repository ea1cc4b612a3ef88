/*
 * Holds one store entry: an int id; name, distance, address, conditions and icon as strings; and a
 * boolean check mark. Every method just reads or writes one field, so distance and conditions are
 * stored as text without parsing.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * Description : 附近门店推荐列表
 */
public class RecommendStoresModel implements Serializable {


    /**
     * The id is an int, so a missing value reads as 0 rather than null.
     */
    private int sstore_id;
    private String sstore_name;
    private String sstore_distance;
    private String sstore_address;
    private String apply_conditions;
    private String sstore_icon;
    /**
     * Starts false, the default for a boolean field, and changes only through setSstore_check. Its
     * getter uses the is-prefix form for booleans, isSstore_check.
     */
    private boolean sstore_check;

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getSstore_distance() {
        return sstore_distance;
    }

    public void setSstore_distance(String sstore_distance) {
        this.sstore_distance = sstore_distance;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getApply_conditions() {
        return apply_conditions;
    }

    public void setApply_conditions(String apply_conditions) {
        this.apply_conditions = apply_conditions;
    }

    public String getSstore_icon() {
        return sstore_icon;
    }

    public void setSstore_icon(String sstore_icon) {
        this.sstore_icon = sstore_icon;
    }

    public boolean isSstore_check() {
        return sstore_check;
    }

    public void setSstore_check(boolean sstore_check) {
        this.sstore_check = sstore_check;
    }
}
