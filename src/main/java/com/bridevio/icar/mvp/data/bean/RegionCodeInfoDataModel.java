/*
 * Region chain resolved for an address: an id and a name for province, city, district and street,
 * all text and read-only.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 按地址查到的省市区街道
 */
public class RegionCodeInfoDataModel implements Serializable {
    /**
     * Ids are strings here while AreaModel uses an int, so comparing the two needs a conversion.
     */
    private String province_id;
    private String province;
    private String city_id;
    private String city_name;
    private String districts_id;
    private String districts_name;
    /**
     * Street is the deepest level this class carries.
     */
    private String street_id;
    private String street_name;

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistricts_id() {
        return districts_id;
    }

    public String getDistricts_name() {
        return districts_name;
    }

    public String getStreet_id() {
        return street_id;
    }

    public String getStreet_name() {
        return street_name;
    }
}
