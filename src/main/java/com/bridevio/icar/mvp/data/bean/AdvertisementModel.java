/*
 * Describes one advertisement: the image to show, a name and the fields that decide where a tap
 * leads (jump type, page, id, HTML, goods, category and service category). It has plain getter and
 * setter pairs with no logic, and the header sample lists the key names and example values that
 * the fields mirror. toString prints only the fields listed in that sample, so cate_id,
 * first_service_cate_id and type never appear in its output.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class AdvertisementModel implements Serializable {

    /**
     * jump_html :
     * ad_id : 1
     * ad_name : 广告1
     * ad_img : imagewst001/public/test/2020061509100445461.png
     * jump_type : 2
     * jump_page : 5
     * jump_id :
     * goods_id :
     */

    private String jump_html;
    private String ad_id;
    private String ad_name;
    /**
     * The sample value is a relative path with no scheme or host.
     */
    private String ad_img;
    /**
     * jump_type and jump_page are ints, so an unset value becomes 0. The sample shows 2 and 5, and
     * nothing in this class maps those numbers to destinations.
     */
    private int jump_type;
    private int jump_page;
    private String jump_id;
    private String goods_id;
    /**
     * cate_id and first_service_cate_id are not in the header sample. Nothing here links them to
     * jump_type or jump_page.
     */
    private String cate_id;
    private String first_service_cate_id;
    // 机油 轮胎  普通汽车服务
    private String type;

    /**
     * Returns the raw type text. The field comment names the kinds of service it separates, but no
     * values for them are defined here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFirst_service_cate_id() {
        return first_service_cate_id;
    }

    public void setFirst_service_cate_id(String first_service_cate_id) {
        this.first_service_cate_id = first_service_cate_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getJump_id() {
        return jump_id;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public String getJump_html() {
        return jump_html;
    }

    public void setJump_html(String jump_html) {
        this.jump_html = jump_html;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public int getJump_page() {
        return jump_page;
    }

    public void setJump_page(int jump_page) {
        this.jump_page = jump_page;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    @Override
    public String toString() {
        // Joins the fields into one line, with String values in single quotes and int values bare,
        // for example jump_type=2; a null field prints as the text null.
        return "AdvertisementModel{" +
                "jump_html='" + jump_html + '\'' +
                ", ad_id='" + ad_id + '\'' +
                ", ad_name='" + ad_name + '\'' +
                ", ad_img='" + ad_img + '\'' +
                ", jump_type=" + jump_type +
                ", jump_page=" + jump_page +
                ", jump_id='" + jump_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                '}';
    }
}
