/*
 * Holds one cart line item. It carries ids, display text and images, prices kept as strings,
 * quantity and stock counters, and integer status flags. It also carries two pieces of state the
 * client sets on its own: the selection tick and the price-drop notice marker. Access is plain
 * getters and setters with no validation or derived values, so callers do any parsing of prices or
 * reading of the 0/1 flags. Fields inherited from SeckillBaseModel are not touched here, and
 * toString reports only the fields declared in this class.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field makes earlier serialized instances unreadable. Superclass
 * fields are serialized only if SeckillBaseModel itself implements Serializable.
 */
public class ShoppingCarModel extends SeckillBaseModel implements Serializable {


    /**
     * Starts true, so a newly built item counts as selected until setSelect(false) is called;
     * anything that filters on isSelect() includes new items by default.
     */
    private  boolean isSelect=true;//是否选中

    /**
     * Named in JavaBeans style, so bean tools see a boolean property called select while the
     * backing field is isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    private String trolley_id;
    private String goods_id;
    private String spu_id;
    private String activity_tag_img;
    private String goods_img_url;
    private String goods_sku_name;
    private int is_fit_car;
    private String join_goods_price;
    /**
     * Accepts any int through setGoods_num; this class keeps no bound between goods_num and
     * inventory, so a quantity above the stock count or below zero is held as given.
     */
    private int goods_num;
    private String goods_name;
    private String spu_goods_name;
    /**
     * Prices here, in goods_original_price, join_goods_price and cut_price are Strings, so any
     * arithmetic needs a parse, and a null or non-numeric value only fails at the caller's parse.
     */
    private String goods_price;
    private String goods_original_price;
    private int inventory;
    /**
     * Kept as its own int flag and never derived from inventory, so the two can disagree unless
     * whoever fills the item sets both.
     */
    private int is_inventory_out;
    private int goods_status;



    private String goods_type;
    private String cut_price;
    /**
     * Works as a flag next to cut_price, but neither is computed from the other here; a caller
     * reading the reduced price should check this flag first.
     */
    private int is_cut;// 是否降价 0否 1是
    private int goods_is_activity;//是否优惠活动商品 1是 0否
    private int sstore_id;//商家id（跳店铺需要）


    //更新需要的字段（降价通知）
    private boolean isNoticeUpdate = false;//是否降价了
    /**
     * Stored next to isNoticeUpdate and only read back through its getter; this class never
     * compares or updates it, so any timing rule around the price-drop notice lives in the caller.
     */
    private long elapsedRealtime;


    /**
     * Returns the field as stored, so it can be null, unlike StoreModel.getSstore_address, which
     * substitutes an empty string; the field is declared below its accessors, which makes no
     * difference in Java.
     */
    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    //判断同一家店的字段
    private String store_address;//地址

    public String getTrolley_id() {
        return trolley_id;
    }

    public void setTrolley_id(String trolley_id) {
        this.trolley_id = trolley_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getActivity_tag_img() {
        return activity_tag_img;
    }

    public void setActivity_tag_img(String activity_tag_img) {
        this.activity_tag_img = activity_tag_img;
    }

    public String getGoods_img_url() {
        return goods_img_url;
    }

    public void setGoods_img_url(String goods_img_url) {
        this.goods_img_url = goods_img_url;
    }

    public String getGoods_sku_name() {
        return goods_sku_name;
    }

    public void setGoods_sku_name(String goods_sku_name) {
        this.goods_sku_name = goods_sku_name;
    }

    public int getIs_fit_car() {
        return is_fit_car;
    }

    public void setIs_fit_car(int is_fit_car) {
        this.is_fit_car = is_fit_car;
    }

    public String getJoin_goods_price() {
        return join_goods_price;
    }

    public void setJoin_goods_price(String join_goods_price) {
        this.join_goods_price = join_goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpu_goods_name() {
        return spu_goods_name;
    }

    public void setSpu_goods_name(String spu_goods_name) {
        this.spu_goods_name = spu_goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_original_price() {
        return goods_original_price;
    }

    public void setGoods_original_price(String goods_original_price) {
        this.goods_original_price = goods_original_price;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getIs_inventory_out() {
        return is_inventory_out;
    }

    public void setIs_inventory_out(int is_inventory_out) {
        this.is_inventory_out = is_inventory_out;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getCut_price() {
        return cut_price;
    }

    public void setCut_price(String cut_price) {
        this.cut_price = cut_price;
    }

    public int getIs_cut() {
        return is_cut;
    }

    public void setIs_cut(int is_cut) {
        this.is_cut = is_cut;
    }

    public boolean isNoticeUpdate() {
        return isNoticeUpdate;
    }

    public void setNoticeUpdate(boolean noticeUpdate) {
        isNoticeUpdate = noticeUpdate;
    }

    public int getGoods_is_activity() {
        return goods_is_activity;
    }

    public void setGoods_is_activity(int goods_is_activity) {
        this.goods_is_activity = goods_is_activity;
    }



    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null String shows as the word null inside quotes, for
        // example trolley_id='null'; cut_price is printed without quotes, unlike the other String
        // fields.
        return "ShoppingCarModel{" +
                "trolley_id='" + trolley_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", spu_id='" + spu_id + '\'' +
                ", activity_tag_img='" + activity_tag_img + '\'' +
                ", goods_img_url='" + goods_img_url + '\'' +
                ", goods_sku_name='" + goods_sku_name + '\'' +
                ", is_fit_car=" + is_fit_car +
                ", join_goods_price='" + join_goods_price + '\'' +
                ", goods_num=" + goods_num +
                ", goods_name='" + goods_name + '\'' +
                ", spu_goods_name='" + spu_goods_name + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_original_price='" + goods_original_price + '\'' +
                ", inventory=" + inventory +
                ", is_inventory_out=" + is_inventory_out +
                ", goods_status=" + goods_status +
                ", goods_type='" + goods_type + '\'' +
                ", cut_price=" + cut_price +
                ", is_cut=" + is_cut +
                ", goods_is_activity=" + goods_is_activity +
                ", store_address='" + store_address + '\'' +
                ", sstore_id=" + sstore_id +
                ", isSelect=" + isSelect +
                ", isNoticeUpdate=" + isNoticeUpdate +
                ", elapsedRealtime=" + elapsedRealtime +
                '}';
    }
}
