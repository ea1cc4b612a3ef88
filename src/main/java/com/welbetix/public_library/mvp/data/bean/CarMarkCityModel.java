/*
 * City-level row of the car-mark data, nested in CarMarkProvinceModel.cars_letter and shown as a
 * picker entry through IPickerViewData.
 */
package com.welbetix.public_library.mvp.data.bean;

import campusfriends.xgh.com.selector.model.IPickerViewData;

import java.io.Serializable;

public class CarMarkCityModel implements Serializable, IPickerViewData {
    private String letter_city;// 城市开头字母
    private String short_name;
    private String letter_id;
    private String letter_name;// city

    public String getLetter_city() {
        return letter_city;
    }

    public void setLetter_city(String letter_city) {
        this.letter_city = letter_city;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getLetter_id() {
        return letter_id;
    }

    public void setLetter_id(String letter_id) {
        this.letter_id = letter_id;
    }

    public String getLetter_name() {
        return letter_name;
    }

    public void setLetter_name(String letter_name) {
        this.letter_name = letter_name;
    }

    /**
     * Builds the picker label as letter_name followed by letter_city in parentheses, e.g. "X" and
     * "Y" give "X(Y)"; string concatenation prints a null field as the text "null" rather than
     * failing.
     */
    @Override
    public String getPickerViewText() {
        return getLetter_name() + "(" + getLetter_city() + ")";
    }
}
