/*
 * Holds one goods record as plain state: private fields read and written through simple getters
 * and setters, with no logic tying one field to another. Prices, stock counts, rates and
 * identifiers are kept as String, while most yes/no and type flags are int, so callers parse or
 * compare them themselves. Nested DiscountModel, DeliveryGoodsModel, GoodsDetailsSpecModel,
 * GoodsParamsModel and GoodsPartyModel values are held by reference. toString flattens the fields
 * into one debug line. The class and its inner GoodsSpecModel implement Serializable, so an
 * instance can travel whole through Java serialization.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.SeckillBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * SeckillBaseModel's fields are not shown or printed here. No serialVersionUID is declared, so
 * Java derives one from the class shape. Adding, removing or retyping a field therefore makes
 * bytes serialized from the earlier shape fail to deserialize with InvalidClassException.
 * Serialization also walks every referenced object, so the list element types and nested model
 * types must be Serializable, or writeObject throws NotSerializableException.
 */
public class GoodsModel extends SeckillBaseModel implements Serializable {
    private String goods_name; // 商品名称
    /**
     * Stored as text, like goods_price. Arithmetic or comparison against the sale price needs
     * parsing first, and the standard number parsers throw on null or non-numeric input, so a
     * caller must handle a missing value.
     */
    private String goods_original_price; // 商品原价
    /**
     * Defaults to 0 when the source never sets it. That equals the no-coupon value, so an absent
     * flag and an explicit 0 cannot be told apart.
     */
    private int has_goods_coupon; // 是否有优惠券(1-有 0-没有)
    private String goods_img_url; // 商品图片地址
    private String activity_tag_img;
    private String goods_price; // 商品售价
    private String goods_activity_type;
    private String spec_id;
    /**
     * Kept apart from is_activity, activity_type and goods_activity_type. No setter here updates
     * any of the others, so a record can carry disagreeing values, and each must be read on its
     * own terms.
     */
    private int goods_is_activity; // 是否参加活动(1-是 0-否)
    private String is_activity_goods_text; // 显示文案
    /**
     * Nothing ties this count to has_goods_coupon, so a model may report a flag of 1 with a count
     * of 0. Code that shows a count should not infer the flag from it.
     */
    private int goods_coupon_count; // 优惠券数量
    private String mobile;
    /**
     * Kept as String, like lat below. Parse both before any numeric use, and expect null when they
     * were never set.
     */
    private String lng;

    private String lat;
    private int is_support_mailing;

    /**
     * store_deposit_rate, teach_commission and order_rate are all text and separate from
     * commission further down. No code here computes one from another.
     */
    private String store_deposit_rate;
    private String teach_commission; // 指导回佣
    private String order_rate;
    private int is_proprietary;
    private String goods_sku_name;

    /**
     * Null until set. The getter returns this same list object and the setter stores the caller's
     * list without copying, so changes made through either reference are seen by the model.
     * Callers must null-check before iterating.
     */
    private List<DiscountModel> discounts_list;// 首页优惠
    /**
     * The values are digits held as String, so compare with equals, as in
     * "2".equals(getGoods_type()). == on Strings compares references and can be false for equal
     * text.
     */
    private String goods_type;// 商品类型1普通，2分公司商品
    private String spu_id;
    private int is_activity;
    /**
     * Also text rather than an int flag, unlike has_goods_coupon. Test it with String equality and
     * treat null as not set.
     */
    private String is_exsit_lottery;//折扣是否有抽奖活动
    private String goods_id;//商品Id
    private String spu_goods_name;

    private String sstore_address;
    /**
     * A nested object held by reference. toString below prints it through its own toString, and it
     * must itself be Serializable for this model to serialize.
     */
    private DeliveryGoodsModel delivery_goods;

    private String sstore_desc;
    private String default_image_url;

    private String goods_activity_slogan;
    private String sstore_logo;
    private String car_name;
    private int activity_type;
    private String b2b_spec_id;
    private String store_city;
    private String vendor_address;
    private String delivery_price;
    private int full_vehicle;
    /**
     * The stored type is GoodsDetailsSpecModel, not the inner GoodsSpecModel below. No field of
     * GoodsModel has the inner class as its type.
     */
    private GoodsDetailsSpecModel specification;
    private int goods_count;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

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

    public String getGoods_sku_name() {
        return goods_sku_name;
    }

    public List<DiscountModel> getDiscounts_list() {
        return discounts_list;
    }

    /**
     * Stores the passed list as is. Passing null clears the field, and later changes to the
     * caller's list show up here.
     */
    public void setDiscounts_list(List<DiscountModel> discounts_list) {
        this.discounts_list = discounts_list;
    }

    public void setGoods_sku_name(String goods_sku_name) {
        this.goods_sku_name = goods_sku_name;
    }

    public String getGoods_original_price() {
        return goods_original_price;
    }

    public void setGoods_original_price(String goods_original_price) {
        this.goods_original_price = goods_original_price;
    }

    public int getHas_goods_coupon() {
        return has_goods_coupon;
    }

    public void setHas_goods_coupon(int has_goods_coupon) {
        this.has_goods_coupon = has_goods_coupon;
    }

    public String getGoods_img_url() {
        return goods_img_url;
    }

    public String getActivity_tag_img() {
        return activity_tag_img;
    }

    public void setActivity_tag_img(String activity_tag_img) {
        this.activity_tag_img = activity_tag_img;
    }

    public void setGoods_img_url(String goods_img_url) {
        this.goods_img_url = goods_img_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Three stock values sit side by side: this one, spu_stock and goods_stock. All are String and
     * none is derived from another, so changing one leaves the others as they were.
     */
    private String stock;
    /**
     * is_matching and is_pinkage are int flags, while is_spot is a String. Checks on them differ:
     * numeric comparison for the ints, equals for the String.
     */
    private int is_matching;
    /**
     * is_spot_text, is_matching_text and is_pinkage_text are stored beside their flags. No code
     * here builds the text from the flag, so both must be set.
     */
    private String is_spot_text;
    private String is_spot;
    private String is_matching_text;

    public int getIs_pinkage() {
        return is_pinkage;
    }

    public void setIs_pinkage(int is_pinkage) {
        this.is_pinkage = is_pinkage;
    }

    /**
     * Declared after its accessors. Where a field sits inside a Java class has no effect on
     * behaviour, and the same pattern repeats for the groups declared further down.
     */
    private int is_pinkage;
    private String is_pinkage_text;

    public String getIs_spot_text() {
        return is_spot_text;
    }

    public void setIs_spot_text(String is_spot_text) {
        this.is_spot_text = is_spot_text;
    }

    public String getIs_matching_text() {
        return is_matching_text;
    }

    public void setIs_matching_text(String is_matching_text) {
        this.is_matching_text = is_matching_text;
    }

    public String getIs_spot() {
        return is_spot;
    }

    public void setIs_spot(String is_spot) {
        this.is_spot = is_spot;
    }

    public String getGoods_activity_type() {
        return goods_activity_type;
    }

    public void setGoods_activity_type(String goods_activity_type) {
        this.goods_activity_type = goods_activity_type;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public int getIs_matching() {
        return is_matching;
    }

    public void setIs_matching(int is_matching) {
        this.is_matching = is_matching;
    }

    public String getIs_pinkage_text() {
        return is_pinkage_text;
    }

    public void setIs_pinkage_text(String is_pinkage_text) {
        this.is_pinkage_text = is_pinkage_text;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public int getGoods_is_activity() {
        return goods_is_activity;
    }

    public void setGoods_is_activity(int goods_is_activity) {
        this.goods_is_activity = goods_is_activity;
    }

    public String getIs_activity_goods_text() {
        return is_activity_goods_text;
    }

    public void setIs_activity_goods_text(String is_activity_goods_text) {
        this.is_activity_goods_text = is_activity_goods_text;
    }

    public int getGoods_coupon_count() {
        return goods_coupon_count;
    }

    public void setGoods_coupon_count(int goods_coupon_count) {
        this.goods_coupon_count = goods_coupon_count;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getIs_support_mailing() {
        return is_support_mailing;
    }

    public void setIs_support_mailing(int is_support_mailing) {
        this.is_support_mailing = is_support_mailing;
    }

    public String getStore_deposit_rate() {
        return store_deposit_rate;
    }

    public void setStore_deposit_rate(String store_deposit_rate) {
        this.store_deposit_rate = store_deposit_rate;
    }

    public String getTeach_commission() {
        return teach_commission;
    }

    public void setTeach_commission(String teach_commission) {
        this.teach_commission = teach_commission;
    }

    public String getOrder_rate() {
        return order_rate;
    }

    public void setOrder_rate(String order_rate) {
        this.order_rate = order_rate;
    }

    public int getIs_proprietary() {
        return is_proprietary;
    }

    public void setIs_proprietary(int is_proprietary) {
        this.is_proprietary = is_proprietary;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    public String getSpu_goods_name() {
        return spu_goods_name;
    }

    public void setSpu_goods_name(String spu_goods_name) {
        this.spu_goods_name = spu_goods_name;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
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

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public String getB2b_spec_id() {
        return b2b_spec_id;
    }

    public void setB2b_spec_id(String b2b_spec_id) {
        this.b2b_spec_id = b2b_spec_id;
    }

    public String getStore_city() {
        return store_city;
    }

    public void setStore_city(String store_city) {
        this.store_city = store_city;
    }

    public String getVendor_address() {
        return vendor_address;
    }

    public void setVendor_address(String vendor_address) {
        this.vendor_address = vendor_address;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public int getFull_vehicle() {
        return full_vehicle;
    }

    public void setFull_vehicle(int full_vehicle) {
        this.full_vehicle = full_vehicle;
    }

    public GoodsDetailsSpecModel getSpecification() {
        return specification;
    }

    public void setSpecification(GoodsDetailsSpecModel specification) {
        this.specification = specification;
    }

    private String goods_detail;
    private String spu_stock;
    private String sstore_name;
    private String goods_unit;
    private List<GoodsParamsModel> goods_params;
    /**
     * Like the other list fields, the getter hands out the stored list itself, and an unset value
     * is null, not an empty list.
     */
    private List<String> goods_imgs_url;
    private String sstore_id;
    private String work_time;
    private String goods_stock;
    /**
     * GoodsPartyModel declares no toString. When toString below runs, each entry in this list
     * prints as its class name, '@' and a hex hash code.
     */
    private List<GoodsPartyModel> party;// 活动记录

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

    public String getMailing_method_text() {
        return mailing_method_text;
    }

    public void setMailing_method_text(String mailing_method_text) {
        this.mailing_method_text = mailing_method_text;
    }

    public int getIs_free_installation() {
        return is_free_installation;
    }

    public void setIs_free_installation(int is_free_installation) {
        this.is_free_installation = is_free_installation;
    }

    public String getIs_free_installation_text() {
        return is_free_installation_text;
    }

    public void setIs_free_installation_text(String is_free_installation_text) {
        this.is_free_installation_text = is_free_installation_text;
    }

    /**
     * mailing_method_text and is_free_installation_text sit beside the is_support_mailing and
     * is_free_installation int flags. No link between text and flag is enforced.
     */
    private String mailing_method_text;
    private int is_free_installation;
    private String is_free_installation_text;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    private String commission;
    private String distribution_stores;
    private String price_range;
    private String share_h5_url;
    /**
     * An int that is 0 when unset. It is held apart from commission, so a non-null commission
     * string says nothing about this flag.
     */
    private int is_can_enjoy_commission;
    private String wechat_sstore_id;

    public String getDistribution_stores() {
        return distribution_stores;
    }

    public void setDistribution_stores(String distribution_stores) {
        this.distribution_stores = distribution_stores;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getShare_h5_url() {
        return share_h5_url;
    }

    public void setShare_h5_url(String share_h5_url) {
        this.share_h5_url = share_h5_url;
    }

    public int getIs_can_enjoy_commission() {
        return is_can_enjoy_commission;
    }

    public void setIs_can_enjoy_commission(int is_can_enjoy_commission) {
        this.is_can_enjoy_commission = is_can_enjoy_commission;
    }

    public String getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(String wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public String getIs_exsit_lottery() {
        return is_exsit_lottery;
    }

    public void setIs_exsit_lottery(String is_exsit_lottery) {
        this.is_exsit_lottery = is_exsit_lottery;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    private String goods_url;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    /**
     * shop_id through shop_icon sit beside the sstore_* and wechat_sstore_id fields. Both groups
     * are stored independently, and toString prints both.
     */
    private String shop_id;
    private String shop_name;
    private String shop_phone;
    private String shop_icon;

    /**
     * Builds one line by concatenating fields declared in this class, in an order that differs
     * from the declaration order. super.toString() is not called, so inherited SeckillBaseModel
     * state does not appear.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not; lists and nested models
        // use their own toString. For example, goods_name "A", has_goods_coupon 1 and an unset
        // goods_original_price produce GoodsModel{goods_name='A', goods_original_price='null',
        // has_goods_coupon=1, ... So a null field and the text null look the same.
        return "GoodsModel{" +
                "goods_name='" + goods_name + '\'' +
                ", goods_original_price='" + goods_original_price + '\'' +
                ", has_goods_coupon=" + has_goods_coupon +
                ", goods_img_url='" + goods_img_url + '\'' +
                ", activity_tag_img='" + activity_tag_img + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_activity_type='" + goods_activity_type + '\'' +
                ", spec_id='" + spec_id + '\'' +
                ", is_activity_goods_text='" + is_activity_goods_text + '\'' +
                ", goods_coupon_count=" + goods_coupon_count +
                ", mobile='" + mobile + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", is_support_mailing=" + is_support_mailing +
                ", store_deposit_rate='" + store_deposit_rate + '\'' +
                ", teach_commission='" + teach_commission + '\'' +
                ", order_rate='" + order_rate + '\'' +
                ", is_proprietary=" + is_proprietary +
                ", goods_sku_name='" + goods_sku_name + '\'' +
                ", discounts_list=" + discounts_list +
                ", goods_type='" + goods_type + '\'' +
                ", spu_id='" + spu_id + '\'' +
                ", goods_is_activity=" + goods_is_activity +
                ", is_activity=" + is_activity +
                ", is_exsit_lottery='" + is_exsit_lottery + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", spu_goods_name='" + spu_goods_name + '\'' +
                ", sstore_address='" + sstore_address + '\'' +
                ", delivery_goods=" + delivery_goods +
                ", sstore_desc='" + sstore_desc + '\'' +
                ", default_image_url='" + default_image_url + '\'' +
                ", goods_activity_slogan='" + goods_activity_slogan + '\'' +
                ", sstore_logo='" + sstore_logo + '\'' +
                ", car_name='" + car_name + '\'' +
                ", activity_type=" + activity_type +
                ", b2b_spec_id='" + b2b_spec_id + '\'' +
                ", store_city='" + store_city + '\'' +
                ", vendor_address='" + vendor_address + '\'' +
                ", delivery_price='" + delivery_price + '\'' +
                ", full_vehicle=" + full_vehicle +
                ", specification=" + specification +
                ", goods_detail='" + goods_detail + '\'' +
                ", spu_stock='" + spu_stock + '\'' +
                ", sstore_name='" + sstore_name + '\'' +
                ", goods_unit='" + goods_unit + '\'' +
                ", goods_params=" + goods_params +
                ", goods_imgs_url=" + goods_imgs_url +
                ", sstore_id='" + sstore_id + '\'' +
                ", work_time='" + work_time + '\'' +
                ", goods_stock='" + goods_stock + '\'' +
                ", party=" + party +
                ", wechat_sstore_id='" + wechat_sstore_id + '\'' +
                ", mailing_method_text='" + mailing_method_text + '\'' +
                ", is_free_installation=" + is_free_installation +
                ", is_free_installation_text='" + is_free_installation_text + '\'' +
                ", is_matching=" + is_matching +
                ", is_matching_text='" + is_matching_text + '\'' +
                ", is_spot='" + is_spot + '\'' +
                ", is_spot_text='" + is_spot_text + '\'' +
                ", is_pinkage=" + is_pinkage +
                ", is_pinkage_text='" + is_pinkage_text + '\'' +
                ", commission='" + commission + '\'' +
                ", distribution_stores='" + distribution_stores + '\'' +
                ", price_range='" + price_range + '\'' +
                ", share_h5_url='" + share_h5_url + '\'' +
                ", is_can_enjoy_commission=" + is_can_enjoy_commission +
                ", goods_url='" + goods_url + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_phone='" + shop_phone + '\'' +
                ", shop_icon='" + shop_icon + '\'' +
                ", goods_count=" + goods_count +
                '}';
    }

    /**
     * A non-static inner class. Every instance holds a hidden reference to an enclosing GoodsModel
     * and must be created as outer.new GoodsSpecModel(). Serializing one also serializes that
     * whole enclosing GoodsModel.
     */
    public class GoodsSpecModel  implements Serializable {

        /**
         * spec_name_1 : 自动挡
         * spec_name_2 : 三元催化
         * spec_id : 12574
         * goods_id : 9500398
         * spec_2 : 32
         * spec_1 : 33
         * sell_price : 0.50
         * market_price : 0.50
         */


        private String spec_name_1;
        private String spec_name_2;
        private String spec_2;
        private String spec_1;


        public String getSpec_name_1() {
            return spec_name_1;
        }

        public void setSpec_name_1(String spec_name_1) {
            this.spec_name_1 = spec_name_1;
        }

        /**
         * Prints the four spec fields in declaration order, each single-quoted, for example
         * spec_name_1='X', with unset values shown as 'null'. The enclosing GoodsModel is not
         * printed.
         */
        @Override
        public String toString() {
            return "GoodsSpecModel{" +
                    "spec_name_1='" + spec_name_1 + '\'' +
                    ", spec_name_2='" + spec_name_2 + '\'' +
                    ", spec_2='" + spec_2 + '\'' +
                    ", spec_1='" + spec_1 + '\'' +
                    '}';
        }
    }

}
