/*
 * Describes one store together with a featured goods entry for it. It holds location and contact
 * strings, name and logo, goods prices and status flags, lottery and distribution settings, a
 * nested cart summary and a list of icon entries. Most state is private and reached through plain
 * getters and setters. isAuth, service and is_default are public fields read and written directly,
 * with no accessors. getSstore_address is the single accessor with logic: it turns a null or empty
 * address into "" and stores that back.
 */
package com.welbetix.public_library.mvp.data.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the whole reachable object graph, so serializing a store also covers
 * shopping_car, the elements of entry_list and service; with no serialVersionUID declared,
 * changing the field set changes the derived one.
 */
public class StoreModel implements Serializable{


    /**
     * Public and false by default; nothing in this class ever assigns it, so it stays false until
     * outside code sets it directly.
     */
    public   boolean isAuth=false;//是否已经认证了

    /**
     * A non-static inner class: each Service is tied to an enclosing StoreModel and is created as
     * store.new Service(); its five public String fields have no accessors and are read and
     * written directly.
     */
    public class Service{

            public   String service_name;
            public   String icon_lottery;
            public   String shop_price;
            public   String service_id;
            public   String bc_coupon;
        }

    /**
     * Public with no getter or setter, so tools that discover properties through accessors do not
     * see it; code reaches it as store.service and must allow for null.
     */
    public Service service;
    private String is_activity_goods_text;//新增是否特价商品

    /**
     * Kept apart from has_goods_coupon; this class derives neither from the other, so a positive
     * count alongside has_goods_coupon 0 is held as given.
     */
    private int goods_coupon_count;//商品订单　可使用的优惠券

    private String sstore_address;//门店地址

    private String work_time;

    private String header_url;

    private String mobile;

    /**
     * lng and lat are Strings, so any distance or map use needs a parse, and a null or empty value
     * only fails at that parse.
     */
    private String lng;

    private String lat;

    /**
     * Nested cart summary for this store; it is null until set, and getShopping_car returns the
     * same instance, so edits through it change this model.
     */
    private StoreShoppingCarModel shopping_car;


    //多店版本
    private int sstore_id;//门店id
    private String sstore_name;//门店名称
    private String sstore_logo;//门店logo

    private String spu_goods_name;
    private String goods_original_price;

    private String goods_price;
    private String default_image_url;//默认图
    private int goods_is_seckill;//是否参加秒杀活动，0 不参加, 1 参加



    //是否参加抽奖
    private String is_exist_lottery;
    private String lottery_id;
    /**
     * The int flag and is_matching_text are independent fields; setting one does not update the
     * other, so a display built from the text should not be assumed to follow the flag.
     */
    private int is_matching;//是否当日到店半小时取走
    private String distance;

    private String activity_tag_img;//拼团标签以及限时秒杀标签

    private String is_matching_text;//是否当日到店半小时取走

    private String is_spot_text;//是否现货文本提示

    private String is_pinkage_text;//是否直连厂家文本提示

    private int month_service;//服务总量
    private int goods_is_activity;//是否优惠活动商品 1是 0否

    /**
     * Public with no accessor; 1 and 0 are compared as plain ints, and any other value is simply
     * stored.
     */
    public int is_default;//1 默认   0 不默认

    private int is_pinkage;//是否直连厂家  :1,直连厂家; 0:不直连
    /**
     * Unlike the int is_pinkage, this flag is a String, so it must be compared as text, for
     * example "1".equals(store.getIs_spot()), rather than against the number 1.
     */
    private String is_spot;//现货:1,现货;    预约:2,预约

    private int b2b_goods_id;
    private int b2b_spec_id;

    private String goods_type;


    //绑定了储值卡后新增字段
    private String activity_entrance_img;//内页活动入口广告图

    /**
     * getEntry_list returns this same list reference, so adding or removing entries through it
     * changes the model; the list is null if never set.
     */
    private List<IconEntranceModel> entry_list;//拼接的商家图标字段给










    public int getHas_goods_coupon() {
        return has_goods_coupon;
    }

    public void setHas_goods_coupon(int has_goods_coupon) {
        this.has_goods_coupon = has_goods_coupon;
    }

    /**
     * Declared after its accessors, which has no effect in Java; 1 and 0 are stored as plain ints
     * with no check.
     */
    private int has_goods_coupon;//是否有商品优惠券，1：有  0：没有




    public int getDistribution_open() {
        return distribution_open;
    }

    public void setDistribution_open(int distribution_open) {
        this.distribution_open = distribution_open;
    }

    private int distribution_open;//是否开启了分销

    public String getDistribution_url() {
        return distribution_url;
    }

    public void setDistribution_url(String distribution_url) {
        this.distribution_url = distribution_url;
    }

    private String distribution_url;//i客分销地址


    public int getGoods_is_seckill() {
        return goods_is_seckill;
    }

    public void setGoods_is_seckill(int goods_is_seckill) {
        this.goods_is_seckill = goods_is_seckill;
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


    /**
     * An int here, while UserModel declares a field with the same name as a String; comparing the
     * two needs a conversion such as String.valueOf(store.getWechat_sstore_id()).
     */
    private int wechat_sstore_id;

    public int getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(int wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }




    public String getActivity_tag_img() {
        return activity_tag_img;
    }

    public void setActivity_tag_img(String activity_tag_img) {
        this.activity_tag_img = activity_tag_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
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

    public int getIs_pinkage() {
        return is_pinkage;
    }

    public void setIs_pinkage(int is_pinkage) {
        this.is_pinkage = is_pinkage;
    }

    public String getIs_spot() {
        return is_spot;
    }

    public void setIs_spot(String is_spot) {
        this.is_spot = is_spot;
    }

    public int getMonth_service() {
        return month_service;
    }

    public void setMonth_service(int month_service) {
        this.month_service = month_service;
    }

    public String getDefault_image_url() {
        return default_image_url;
    }

    public void setDefault_image_url(String default_image_url) {
        this.default_image_url = default_image_url;
    }

    public int getB2b_goods_id() {
        return b2b_goods_id;
    }

    public void setB2b_goods_id(int b2b_goods_id) {
        this.b2b_goods_id = b2b_goods_id;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getSstore_logo() {
        return sstore_logo;
    }

    public void setSstore_logo(String sstore_logo) {
        this.sstore_logo = sstore_logo;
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

    public int getGoods_is_activity() {
        return goods_is_activity;
    }

    public void setGoods_is_activity(int goods_is_activity) {
        this.goods_is_activity = goods_is_activity;
    }

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public int getB2b_spec_id() {
        return b2b_spec_id;
    }

    public void setB2b_spec_id(int b2b_spec_id) {
        this.b2b_spec_id = b2b_spec_id;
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

    /**
     * TextUtils.isEmpty is true for both null and "", so both become "". For example, a null field
     * is set to "" on the first call and "" is returned, and later calls return "" straight away.
     * This getter therefore changes the model, and a later serialization writes "" rather than
     * null.
     */
    public String getSstore_address() {
        if(TextUtils.isEmpty(sstore_address)){
            sstore_address="";
        }
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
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

    /**
     * Null unless the source data or a caller supplied a cart; callers should check before reading
     * goods_list or count.
     */
    public StoreShoppingCarModel getShopping_car() {
        return shopping_car;
    }

    public void setShopping_car(StoreShoppingCarModel shopping_car) {
        this.shopping_car = shopping_car;
    }

    public String getIs_exist_lottery() {
        return is_exist_lottery;
    }

    public void setIs_exist_lottery(String is_exist_lottery) {
        this.is_exist_lottery = is_exist_lottery;
    }

    public String getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getActivity_entrance_img() {
        return activity_entrance_img;
    }

    public void setActivity_entrance_img(String activity_entrance_img) {
        this.activity_entrance_img = activity_entrance_img;
    }

    public List<IconEntranceModel> getEntry_list() {
        return entry_list;
    }

    public void setEntry_list(List<IconEntranceModel> entry_list) {
        this.entry_list = entry_list;
    }
}
