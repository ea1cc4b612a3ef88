/*
 * Province-level row of the car-mark data: it carries the province name, short_name and short_id,
 * and owns the list of CarMarkCityModel rows beneath it. Together the two classes form a two-level
 * province-to-city tree, and each level supplies its own picker label through IPickerViewData.
 */
package com.welbetix.public_library.mvp.data.bean;

import campusfriends.xgh.com.selector.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class CarMarkProvinceModel implements Serializable, IPickerViewData {
    private List<CarMarkCityModel> cars_letter;// 省下面的城市
    private String province; // 省
    private String short_name;// 车牌默认开头
    private String short_id; // 省short默认id

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getShort_id() {
        return short_id;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public List<CarMarkCityModel> getCars_letter() {
        return cars_letter;
    }

    public void setCars_letter(List<CarMarkCityModel> cars_letter) {
        this.cars_letter = cars_letter;
    }

    /**
     * Label is short_name then province in parentheses, e.g. "A" and "B" give "A(B)"; a null part
     * shows as "null".
     */
    @Override
    public String getPickerViewText() {
        return getShort_name() + "(" + getProvince() + ")";
    }
}
