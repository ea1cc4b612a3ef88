/*
 * Carries one special-topic entry: cate_id, special_html, special_img, special_id, special_type
 * and special_page, all Strings with plain accessors. Since it is Serializable and holds only
 * Strings, Java serialization can write a whole instance. No value is checked, so each reads null
 * until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class SpecialModel implements Serializable {
    private String cate_id;
    /**
     * special_html and special_img are held side by side. Nothing in this class decides which of
     * them applies.
     */
    private String special_html;
    private String special_img;
    private String special_id;//专题ID
    /**
     * special_type is a String, so any check against a type code must be a string comparison, not
     * an int comparison.
     */
    private String special_type;//专题类型
    private String special_page;//专题页面名称

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getSpecial_html() {
        return special_html;
    }

    public void setSpecial_html(String special_html) {
        this.special_html = special_html;
    }

    public String getSpecial_img() {
        return special_img;
    }

    public void setSpecial_img(String special_img) {
        this.special_img = special_img;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_type() {
        return special_type;
    }

    public void setSpecial_type(String special_type) {
        this.special_type = special_type;
    }

    public String getSpecial_page() {
        return special_page;
    }

    public void setSpecial_page(String special_page) {
        this.special_page = special_page;
    }
}
