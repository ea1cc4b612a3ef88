/*
 * Describes one purchasable spec combination of a product: names, image links, prices and discount
 * as strings, stock and ids as ints, and flags such as is_matching, is_can_lottery and
 * is_support_distribution_rebates. It extends SeckillBaseModel and so also carries whatever state
 * that base class declares. Under Java serialization, the superclass fields are written only if
 * SeckillBaseModel is itself Serializable. toString reports only the fields declared here.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.SeckillBaseModel;

import java.io.Serializable;

public class SpecCheckModel extends SeckillBaseModel implements Serializable {
    /**
     * The int flags default to 0 when never set, so a missing value reads the same as an explicit
     * 0.
     */
    private int is_matching;//是否可匹配车型
    private String goods_name;//商品名称
    private String img_url;//商品图片
    private String activity_tag_img;//活动标识图片
    /**
     * price, goods_original_price and discount are strings. Comparing them or working out a saving
     * needs parsing first, and null or non-numeric text must be handled by whoever parses them.
     */
    private String price;//售价
    private String goods_original_price;//市场价
    /**
     * stock_num is an int here but a String on SpecConstituteSourceModel.SpecSkuModel, which holds
     * lists of this class, so the two levels need different handling.
     */
    private int stock_num;//库存
    private String discount;//折
    private String sku_name;//组合名称
    /**
     * id and spu_id are primitive ints, so an id never set reads 0 and cannot be told apart from a
     * real 0.
     */
    private int id;//sku id
    private String goods_type;//goods type
    private int spu_id;//商品ID
    private String s1;//组合id，;号分割
    private String s2;//组合id，;号分割
    private String v_goods_unit;//商品单位

    /**
     * b2b_spec_id is a String while id and spu_id are ints, so comparing these ids needs a
     * conversion.
     */
    private String b2b_spec_id;//组合商品ID(b2b)

    private int is_can_lottery;    //可否抽奖 1表示-可以  0表示-不可以
    private int is_support_distribution_rebates;    //当前组合商品是否支持返利佣金

    public int getIs_matching() {
        return is_matching;
    }

    public void setIs_matching(int is_matching) {
        this.is_matching = is_matching;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getActivity_tag_img() {
        return activity_tag_img;
    }

    public void setActivity_tag_img(String activity_tag_img) {
        this.activity_tag_img = activity_tag_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStock_num() {
        return stock_num;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public int getSpu_id() {
        return spu_id;
    }

    public void setSpu_id(int spu_id) {
        this.spu_id = spu_id;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getGoods_original_price() {
        return goods_original_price;
    }

    public void setGoods_original_price(String goods_original_price) {
        this.goods_original_price = goods_original_price;
    }

    public String getV_goods_unit() {
        return v_goods_unit;
    }

    public void setV_goods_unit(String v_goods_unit) {
        this.v_goods_unit = v_goods_unit;
    }

    public int getIs_support_distribution_rebates() {
        return is_support_distribution_rebates;
    }

    public void setIs_support_distribution_rebates(int is_support_distribution_rebates) {
        this.is_support_distribution_rebates = is_support_distribution_rebates;
    }

    public String getB2b_spec_id() {
        return b2b_spec_id;
    }

    public void setB2b_spec_id(String b2b_spec_id) {
        this.b2b_spec_id = b2b_spec_id;
    }

    public int getIs_can_lottery() {
        return is_can_lottery;
    }

    public void setIs_can_lottery(int is_can_lottery) {
        this.is_can_lottery = is_can_lottery;
    }

    /**
     * Prints the fields in declaration order, not getter order, wrapping each String in single
     * quotes and printing ints bare. For example, is_matching 1 and goods_name "Tyre" start the
     * output as SpecCheckModel{is_matching=1, goods_name='Tyre', and a null img_url shows as
     * img_url='null'. super.toString() is not called, so nothing held by SeckillBaseModel appears.
     */
    @Override
    public String toString() {
        return "SpecCheckModel{" +
                "is_matching=" + is_matching +
                ", goods_name='" + goods_name + '\'' +
                ", img_url='" + img_url + '\'' +
                ", activity_tag_img='" + activity_tag_img + '\'' +
                ", price='" + price + '\'' +
                ", goods_original_price='" + goods_original_price + '\'' +
                ", stock_num=" + stock_num +
                ", discount='" + discount + '\'' +
                ", sku_name='" + sku_name + '\'' +
                ", id=" + id +
                ", goods_type='" + goods_type + '\'' +
                ", spu_id=" + spu_id +
                ", s1='" + s1 + '\'' +
                ", s2='" + s2 + '\'' +
                ", v_goods_unit='" + v_goods_unit + '\'' +
                ", b2b_spec_id='" + b2b_spec_id + '\'' +
                ", is_can_lottery=" + is_can_lottery +
                ", is_support_distribution_rebates=" + is_support_distribution_rebates +
                '}';
    }
}
