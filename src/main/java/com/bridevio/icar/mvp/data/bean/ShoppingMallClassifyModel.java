/*
 * Holds one classify entry that mixes category fields (icon, name, id), ad fields (image, id,
 * name), jump fields, a goods id, a sort number and a placeholder flag. Every member is a plain
 * getter and setter, or the field behind one, with no checks or derived values. The class
 * implements Serializable without a serialVersionUID.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class ShoppingMallClassifyModel implements Serializable {

    private String ad_img;
    private int jump_type;
    private String jump_html;
    private int jump_page;
    private String jump_id;
    private String goods_id;

    private String cate_icon;
    private String cate_name;
    private String cate_id;
    /**
     * ad_img_local is an int kept next to the String ad_img. This class never chooses between the
     * two, so the caller decides which one to use.
     */
    private int ad_img_local;

    public int getAd_img_local() {
        return ad_img_local;
    }

    public void setAd_img_local(int ad_img_local) {
        this.ad_img_local = ad_img_local;
    }

    public String getCate_icon() {
        return cate_icon;
    }

    public void setCate_icon(String cate_icon) {
        this.cate_icon = cate_icon;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_html() {
        return jump_html;
    }

    public void setJump_html(String jump_html) {
        this.jump_html = jump_html;
    }

    public int getJump_page() {
        return jump_page;
    }

    public void setJump_page(int jump_page) {
        this.jump_page = jump_page;
    }

    public String getJump_id() {
        return jump_id;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * The accessors follow boolean bean naming, isPlaceholder()/setPlaceholder(), so the bean
     * property is called "placeholder" while the field is isPlaceholder. Tools that map by
     * property name see "placeholder".
     */
    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public void setPlaceholder(boolean placeholder) {
        isPlaceholder = placeholder;
    }

    /**
     * It is the only field here with an initializer, and it stays false until setPlaceholder(true)
     * is called.
     */
    private boolean isPlaceholder = false;
    private String ad_id;
    private String ad_name;
    private String first_service_cate_id;
    /**
     * sort_num is only stored and nothing here sorts by it. A caller that wants ordering can use
     * Comparator.comparingInt(ShoppingMallClassifyModel::getSort_num).
     */
    private int sort_num;

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getFirst_service_cate_id() {
        return first_service_cate_id;
    }

    public void setFirst_service_cate_id(String first_service_cate_id) {
        this.first_service_cate_id = first_service_cate_id;
    }
}
