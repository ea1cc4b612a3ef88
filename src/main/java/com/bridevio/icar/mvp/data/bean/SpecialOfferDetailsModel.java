/*
 * Holds the details of a special-offer package: coupon data, share and commission text, countdown
 * and content colors, introduce and notice content with image-list variants, stock and purchase
 * figures, activity status, a StoreModel, and the price and service data in
 * SpecialOfferDetailsActivityModel. Fields are declared next to their accessors rather than at the
 * top, which Java accepts in any order. The two nested beans are non-static inner classes tied to
 * an enclosing instance. Writing an instance whose store is non-null succeeds only if StoreModel
 * is serializable.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.StoreModel;

import java.io.Serializable;
import java.util.List;

public class SpecialOfferDetailsModel implements Serializable {

    /**
     * The parameter is named coupon but sets has_coupon. The flag stays 0 until this is called.
     */
    public void setHas_coupon(int coupon) {
        this.has_coupon = coupon;
    }

    public int getHas_coupon() {
        return has_coupon;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list show through
     * getBc_coupon.
     */
    public void setBc_coupon(List<String> coupon) {
        this.bc_coupon = coupon;
    }

    public List<String> getBc_coupon() {
        return bc_coupon;
    }

    /**
     * has_coupon and bc_coupon are independent. Nothing here keeps the flag consistent with
     * whether the list is null or empty.
     */
    private int has_coupon;//	是否有优惠券
    private List<String> bc_coupon;//	优惠券

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    private String share_logo;//分享图标

    public int getIntroduce_type() {
        return introduce_type;
    }

    public void setIntroduce_type(int introduce_type) {
        this.introduce_type = introduce_type;
    }

    public List<String> getIntroduce_img() {
        return introduce_img;
    }

    public void setIntroduce_img(List<String> introduce_img) {
        this.introduce_img = introduce_img;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public List<String> getNotice_img() {
        return notice_img;
    }

    public void setNotice_img(List<String> notice_img) {
        this.notice_img = notice_img;
    }

    /**
     * introduce_type sits beside both the text introduce and the list introduce_img. This class
     * does not choose between them, so the reader of the type must.
     */
    private int introduce_type; //替换图片详情
    private List<String> introduce_img;

    /**
     * notice_type, notice, notice_img and is_notice_show are separate fields with no cross-check.
     * For example, is_notice_show can be 0 while notice_img still holds images.
     */
    private int notice_type;//特别提示
    private List<String> notice_img;

    public String getCount_down_background_color() {
        return count_down_background_color;
    }

    public void setCount_down_background_color(String count_down_background_color) {
        this.count_down_background_color = count_down_background_color;
    }

    public String getCount_down_background_img() {
        return count_down_background_img;
    }

    public void setCount_down_background_img(String count_down_background_img) {
        this.count_down_background_img = count_down_background_img;
    }

    public int getCount_down_img_or_color() {
        return count_down_img_or_color;
    }

    public void setCount_down_img_or_color(int count_down_img_or_color) {
        this.count_down_img_or_color = count_down_img_or_color;
    }

    public String getCount_down_text_color() {
        return count_down_text_color;
    }

    public void setCount_down_text_color(String count_down_text_color) {
        this.count_down_text_color = count_down_text_color;
    }

    public String getContent_background_color() {
        return content_background_color;
    }

    public void setContent_background_color(String content_background_color) {
        this.content_background_color = content_background_color;
    }

    public String getContent_title_text_color() {
        return content_title_text_color;
    }

    public void setContent_title_text_color(String content_title_text_color) {
        this.content_title_text_color = content_title_text_color;
    }

    public String getBase_map_text_color() {
        return base_map_text_color;
    }

    public void setBase_map_text_color(String base_map_text_color) {
        this.base_map_text_color = base_map_text_color;
    }

    /**
     * Every color value here is kept as an unparsed string, so a malformed color is not caught at
     * this point.
     */
    private String count_down_background_color;//	倒计时背景
    private String count_down_background_img;//	倒计时背景图片
    /**
     * Because the int defaults to 0, an unset value matches neither noted case. Code choosing
     * between count_down_background_color and count_down_background_img therefore needs a path for
     * 0.
     */
    private int count_down_img_or_color;//	动态类型 1：颜色 2：图片
    private String count_down_text_color;//	倒计时文字颜色
    private String content_background_color;//	内容背景颜色
    private String content_title_text_color;//	主标题文字颜色
    private String base_map_text_color;//	文字颜色

    public int getIs_notice_show() {
        return is_notice_show;
    }

    public void setIs_notice_show(int is_notice_show) {
        this.is_notice_show = is_notice_show;
    }

    private int is_notice_show;//	是否显示特别注明 0不显示 || 1显示

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * time is a long kept exactly as set. Nothing here converts or checks it, and it reads 0 when
     * never set.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private long time;
    private String package_id;
    private String banner;
    private String package_name;

    public String getRemaining_quantity() {
        return remaining_quantity;
    }

    public void setRemaining_quantity(String remaining_quantity) {
        this.remaining_quantity = remaining_quantity;
    }

    public int getStock_display() {
        return stock_display;
    }

    public void setStock_display(int stock_display) {
        this.stock_display = stock_display;
    }

    /**
     * remaining_quantity and stock are strings while stock_display and quantity_purchased are
     * ints. Any figure derived from them must parse first: stock "50" and quantity_purchased 3
     * give 47 only after Integer.parseInt("50").
     */
    private String remaining_quantity;
    private int stock_display;

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public SpecialOfferDetailsActivityModel getContent() {
        return content;
    }

    public void setContent(SpecialOfferDetailsActivityModel content) {
        this.content = content;
    }

    public StoreModel getStore() {
        return store;
    }

    public void setStore(StoreModel store) {
        this.store = store;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getValidity_time() {
        return validity_time;
    }

    public void setValidity_time(String validity_time) {
        this.validity_time = validity_time;
    }

    public int getLimited() {
        return limited;
    }

    public void setLimited(int limited) {
        this.limited = limited;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getDistribution_share() {
        return distribution_share;
    }

    public void setDistribution_share(String distribution_share) {
        this.distribution_share = distribution_share;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * 0 is not among the noted states, yet it is what this field reads when never set.
     */
    private int activity_status;//活动状态1预热中、2进行中  6已售完 -1未开始 -2已结束 -3不存在
    private SpecialOfferDetailsActivityModel content;
    private StoreModel store;
    private String introduce;//介绍 文本为内容
    private String notice;//特别提示 文本为内容
    private String validity_time;//	有效期
    private int limited;// 0不限制 -1当天可用
    private String stock;
    /**
     * distribution_share, share and commission are three separate strings. Nothing here adds,
     * compares or converts them.
     */
    private String distribution_share;//分销佣金
    private String share;//分享返利
    private String commission;
    /**
     * activity_tag is null until set, and its getter returns the stored list itself.
     */
    private List<String> activity_tag;

    public List<String> getActivity_tag() {
        return activity_tag;
    }

    public void setActivity_tag(List<String> activity_tag) {
        this.activity_tag = activity_tag;
    }

    public int getQuantity_purchased() {
        return quantity_purchased;
    }

    public void setQuantity_purchased(int quantity_purchased) {
        this.quantity_purchased = quantity_purchased;
    }

    private int quantity_purchased;

    /**
     * Holds the package's orgin_price, price and service list. As a non-static inner class, it
     * keeps a reference to its enclosing SpecialOfferDetailsModel, which Java serialization also
     * writes.
     */
    public class SpecialOfferDetailsActivityModel implements Serializable {
        /**
         * The field name is used exactly as it stands and is mirrored in getOrgin_price and
         * setOrgin_price, so a rename must change all of them.
         */
        private String orgin_price;
        private String price;

        public List<SpecialOfferDetailsServiceModel> getService() {
            return service;
        }

        public void setService(List<SpecialOfferDetailsServiceModel> service) {
            this.service = service;
        }

        public String getOrgin_price() {
            return orgin_price;
        }

        public void setOrgin_price(String orgin_price) {
            this.orgin_price = orgin_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * service is declared after its accessors and is null until set. The getter hands back the
         * stored list reference.
         */
        private List<SpecialOfferDetailsServiceModel> service;

    }

    /**
     * Holds one name and number pair. number is a String, so it may hold text as well as digits
     * and needs parsing before use as a count.
     */
    public class SpecialOfferDetailsServiceModel implements Serializable {

        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
