/*
 * Carries what a goods detail view reads about one product, including names, prices, stock,
 * images, parameters, specification, store and location data, activity and discount info, and
 * delivery data, as Serializable state. Nothing is computed or validated: each setter stores its
 * argument and each getter returns it, and lists and nested objects are held by reference, not
 * copied. Several yes/no values appear both as an int flag and as a separate *_text String, and
 * this class never keeps the pair in sync. No serialVersionUID is declared, so field changes alter
 * the default serial id.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsModel implements Serializable {

    /**
     * 邮费文字说明
     */
    private String mailing_method_text;

    /**
     * 活动标签图
     */
    private String activity_tag_img;

    /**
     * 优惠券活动列表
     */
    private List<DiscountModel> discounts_list;

    /**
     * 0：非商家产品 1：商家产品
     */
    private int is_proprietary;

    /**
     * spu商品名称
     */
    private String spu_goods_name;

    /**
     * 商品原价
     */
    private String goods_original_price;

    /**
     * address, sstore_address and vendor_address are three independent Strings; none falls back to
     * another when null.
     */
    private String address;
    private String sstore_address;

    /**
     * 商品最低价
     */
    private String goods_price;

    /**
     * Single nested specification object, null until set; Java serialization needs its type to be
     * serializable as well.
     */
    private GoodsDetailsSpecModel specification;

    private String sstore_desc;

    /**
     * goods_activity_type is a String while activity_type below is an int; they are separate
     * fields and neither is derived from the other.
     */
    private String goods_activity_type;

    private int activity_type;
    /**
     * 是否参与活动 1：是，0：否
     */
    private int goods_is_activity;

    /**
     * 商品单位
     */
    private String goods_unit;

    /**
     * 默认的商品轮播图
     */
    private String default_image_url;

    private String goods_activity_slogan;

    /**
     * An int flag that is 0 when never set; its display wording lives in is_matching_text, which
     * is set separately.
     */
    private int is_matching;

    /**
     * Parameter list held by reference; GoodsDetailsPagerModel uses the same element type, so one
     * list passed to both setters is shared by both objects.
     */
    private List<GoodsParamsModel> goods_params;

    private String sstore_logo;

    /**
     * 车型名称
     */
    private String car_name;

    /**
     * 是否免费安装
     */
    private int is_free_installation;

    /**
     * 0：不满足 1：满足
     */
    private int full_vehicle;

    /**
     * Any int is accepted; is_pinkage_text carries its display text independently.
     */
    private int is_pinkage;

    /**
     * b2b的属性id
     */
    private String b2b_spec_id;

    /**
     * 商家电话
     */
    private String mobile;

    /**
     * 商品id
     */
    private String goods_id;

    /**
     * 商品名称
     */
    private String goods_name;

    /**
     * 商品库存
     */
    private String goods_stock;
    /**
     * 商品spuid
     */
    private String spu_id;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 经度
     */
    private String lng;

    /**
     * 商家名称
     */
    private String sstore_name;
    /**
     * store_city is not derived from the address fields or from lat and lng.
     */
    private String store_city;


    /**
     * 商品规格：包含多间店铺名称、距离、地址
     */
    private List<GoodsPartyModel> party;

    /**
     * spu_stock and goods_stock are both Strings and are never compared or combined here, so
     * callers must parse them before checking availability.
     */
    private String spu_stock;

    /**
     * Nested delivery record, null until set; delivery_price is a separate String and is not read
     * from it.
     */
    private DeliveryGoodsModel delivery_goods;

    private String delivery_price;
    /**
     * 商品图片数组
     */
    private List<String> goods_imgs_url;

    /**
     * Store id kept as a String with no numeric check.
     */
    private String sstore_id;

    /**
     * Free text, not parsed into times.
     */
    private String work_time;

    /**
     * Stored verbatim; this class does no escaping or trimming.
     */
    private String goods_detail;

    /**
     * 规格参数是否包含免费安装
     */
    private String is_free_installation_text;
    /**
     * Unlike the other *_text fields, is_spot_text has no matching int flag in this class.
     */
    private String is_spot_text;
    /**
     * 规格参数是否包适配车型
     */
    private String is_matching_text;
    /**
     * 是否是活动商品
     */
    private String is_activity_goods_text;

    private String is_pinkage_text;

    private String vendor_address;

    public String getMailing_method_text() {
        return mailing_method_text;
    }

    public void setMailing_method_text(String mailing_method_text) {
        this.mailing_method_text = mailing_method_text;
    }

    public String getActivity_tag_img() {
        return activity_tag_img;
    }

    public void setActivity_tag_img(String activity_tag_img) {
        this.activity_tag_img = activity_tag_img;
    }

    /**
     * Returns the stored list or null, with no empty-list default like the goods list in
     * EstablishOrderModel.
     */
    public List<DiscountModel> getDiscounts_list() {
        return discounts_list;
    }

    public void setDiscounts_list(List<DiscountModel> discounts_list) {
        this.discounts_list = discounts_list;
    }

    /**
     * Returns 0 when never set, which is the documented non-merchant value, so an unset field
     * reads as a non-merchant product.
     */
    public int getIs_proprietary() {
        return is_proprietary;
    }

    public void setIs_proprietary(int is_proprietary) {
        this.is_proprietary = is_proprietary;
    }

    public String getSpu_goods_name() {
        return spu_goods_name;
    }

    public void setSpu_goods_name(String spu_goods_name) {
        this.spu_goods_name = spu_goods_name;
    }

    public String getGoods_original_price() {
        return goods_original_price;
    }

    public void setGoods_original_price(String goods_original_price) {
        this.goods_original_price = goods_original_price;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public DeliveryGoodsModel getDelivery_goods() {
        return delivery_goods;
    }

    public void setDelivery_goods(DeliveryGoodsModel delivery_goods) {
        this.delivery_goods = delivery_goods;
    }

    public String getSstore_desc() {
        return sstore_desc;
    }

    public void setSstore_desc(String sstore_desc) {
        this.sstore_desc = sstore_desc;
    }

    public String getGoods_activity_type() {
        return goods_activity_type;
    }

    public void setGoods_activity_type(String goods_activity_type) {
        this.goods_activity_type = goods_activity_type;
    }

    public String getDefault_image_url() {
        return default_image_url;
    }

    public void setDefault_image_url(String default_image_url) {
        this.default_image_url = default_image_url;
    }

    public String getGoods_activity_slogan() {
        return goods_activity_slogan;
    }

    public void setGoods_activity_slogan(String goods_activity_slogan) {
        this.goods_activity_slogan = goods_activity_slogan;
    }

    public int getIs_matching() {
        return is_matching;
    }

    public void setIs_matching(int is_matching) {
        this.is_matching = is_matching;
    }

    public String getSstore_logo() {
        return sstore_logo;
    }

    public void setSstore_logo(String sstore_logo) {
        this.sstore_logo = sstore_logo;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public int getIs_free_installation() {
        return is_free_installation;
    }

    public void setIs_free_installation(int is_free_installation) {
        this.is_free_installation = is_free_installation;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getB2b_spec_id() {
        return b2b_spec_id;
    }

    public void setB2b_spec_id(String b2b_spec_id) {
        this.b2b_spec_id = b2b_spec_id;
    }

    /**
     * Latitude and longitude are Strings and must be parsed before any map or distance math;
     * parsing fails on null or empty values.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getStore_city() {
        return store_city;
    }

    public void setStore_city(String store_city) {
        this.store_city = store_city;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Any int is stored, though only 0 and 1 are documented.
     */
    public int getFull_vehicle() {
        return full_vehicle;
    }

    public void setFull_vehicle(int full_vehicle) {
        this.full_vehicle = full_vehicle;
    }

    public int getIs_pinkage() {
        return is_pinkage;
    }

    public void setIs_pinkage(int is_pinkage) {
        this.is_pinkage = is_pinkage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public GoodsDetailsSpecModel getSpecification() {
        return specification;
    }

    public void setSpecification(GoodsDetailsSpecModel specification) {
        this.specification = specification;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getSpu_stock() {
        return spu_stock;
    }

    public void setSpu_stock(String spu_stock) {
        this.spu_stock = spu_stock;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(String goods_unit) {
        this.goods_unit = goods_unit;
    }

    public List<GoodsParamsModel> getGoods_params() {
        return goods_params;
    }

    public void setGoods_params(List<GoodsParamsModel> goods_params) {
        this.goods_params = goods_params;
    }

    /**
     * Documented as 1 or 0, but any int is accepted; 0 when never set means the product reads as
     * not in an activity.
     */
    public int getGoods_is_activity() {
        return goods_is_activity;
    }

    public void setGoods_is_activity(int goods_is_activity) {
        this.goods_is_activity = goods_is_activity;
    }

    public List<String> getGoods_imgs_url() {
        return goods_imgs_url;
    }

    public void setGoods_imgs_url(List<String> goods_imgs_url) {
        this.goods_imgs_url = goods_imgs_url;
    }

    public String getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(String sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }

    public List<GoodsPartyModel> getParty() {
        return party;
    }

    public void setParty(List<GoodsPartyModel> party) {
        this.party = party;
    }

    public String getIs_pinkage_text() {
        return is_pinkage_text;
    }

    public void setIs_pinkage_text(String is_pinkage_text) {
        this.is_pinkage_text = is_pinkage_text;
    }

    public String getIs_activity_goods_text() {
        return is_activity_goods_text;
    }

    public void setIs_activity_goods_text(String is_activity_goods_text) {
        this.is_activity_goods_text = is_activity_goods_text;
    }

    public String getIs_matching_text() {
        return is_matching_text;
    }

    public void setIs_matching_text(String is_matching_text) {
        this.is_matching_text = is_matching_text;
    }

    public String getIs_spot_text() {
        return is_spot_text;
    }

    public void setIs_spot_text(String is_spot_text) {
        this.is_spot_text = is_spot_text;
    }

    public String getIs_free_installation_text() {
        return is_free_installation_text;
    }

    public void setIs_free_installation_text(String is_free_installation_text) {
        this.is_free_installation_text = is_free_installation_text;
    }

    public String getVendor_address() {
        return vendor_address;
    }

    public void setVendor_address(String vendor_address) {
        this.vendor_address = vendor_address;
    }

    /**
     * Returns the delivery price text as set; it is not taken from delivery_goods.
     */
    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }
}
