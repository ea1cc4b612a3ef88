/*
 * Describes one promoted goods entry, with its ids, pricing, images, tags, sold-out state and
 * record time, as Serializable state behind plain getters and setters that do no validation.
 * Prices, counts and ids are held as Strings, so any arithmetic or ordering needs parsing by the
 * caller. No serialVersionUID is declared, so changing the field set changes the default serial id
 * and breaks reading objects serialized earlier.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class ExtensionGoodsModel implements Serializable {
    /**
     * 类型    1:普通商品   2:规格商品   3:上门服务
     */
    private String goods_type;
    /**
     * spu_id, spec_id and goods_id are independent Strings; nothing here checks that spec_id is
     * set only for the documented spec type.
     */
    private String spu_id;
    private String spec_id;
    private String spu_goods_name;

    /**
     *  商品销量
     */
    private String sales_count;

    /**
     * 商品佣金
     */
    private String commission;
    /**
     * 商品价格
     */
    private String goods_starting_price;

    /**
     * 推广图片url
     */
    private String goods_img_url;

    /**
     * 商品头部标签
     */
    private List<String> head_tags;

    /**
     * 尾部标签
     */
    private List<String> tags;

    /**
     *商品已下架标识
     */
    private int is_sold_out;
    /**
     * 商品id
     */
    private String goods_id;
    /**
     * 分享地址
     */
    private String share_h5_url;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 记录时间
     */
    private long record_time;

    /**
     * Text form of the record time, kept separately: setting record_time never updates this
     * string, so both must be set together to stay consistent.
     */
    private String record_time_str;

    public String getSpu_goods_name() {
        return spu_goods_name;
    }

    public void setSpu_goods_name(String spu_goods_name) {
        this.spu_goods_name = spu_goods_name;
    }

    public String getSales_count() {
        return sales_count;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getGoods_starting_price() {
        return goods_starting_price;
    }

    public void setGoods_starting_price(String goods_starting_price) {
        this.goods_starting_price = goods_starting_price;
    }

    public String getGoods_img_url() {
        return goods_img_url;
    }

    public void setGoods_img_url(String goods_img_url) {
        this.goods_img_url = goods_img_url;
    }

    /**
     * Returns the stored list reference, null until setHead_tags is called, so code iterating it
     * must handle null.
     */
    public List<String> getHead_tags() {
        return head_tags;
    }

    public void setHead_tags(List<String> head_tags) {
        this.head_tags = head_tags;
    }

    /**
     * Same as the head tags: the list is returned by reference and is null when never set.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    /**
     * The type is a String, so comparisons against the documented codes must use equals with "1",
     * "2" or "3", not int comparison.
     */
    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getShare_h5_url() {
        return share_h5_url;
    }

    public void setShare_h5_url(String share_h5_url) {
        this.share_h5_url = share_h5_url;
    }

    /**
     * Returns 0 when never set; this class does not fix the time unit or derive record_time_str
     * from it.
     */
    public long getRecord_time() {
        return record_time;
    }

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public String getRecord_time_str() {
        return record_time_str;
    }

    public void setRecord_time_str(String record_time_str) {
        this.record_time_str = record_time_str;
    }

    /**
     * Returns 0 when never set, so an absent value reads the same as an explicit 0.
     */
    public int getIs_sold_out() {
        return is_sold_out;
    }

    public void setIs_sold_out(int is_sold_out) {
        this.is_sold_out = is_sold_out;
    }
}
