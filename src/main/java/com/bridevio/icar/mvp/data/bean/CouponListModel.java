/*
 * Describes one coupon: its ids, title and type codes, money amounts and conditions kept as
 * strings, validity fields, store restrictions and status. The last group of fields holds per-item
 * flags for availability, tagging, usability and selection, each with an explicit or implicit
 * starting value of false or 0. CouponReceiveModel groups these items into two lists.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class CouponListModel implements Serializable {
    /**
     * Two separate string ids: the user's received copy and the coupon itself; a coupon can appear
     * with the same coupon_id under different received ids.
     */
    private String user_receive_coupon_id;
    private String coupon_id;
    private String coupon_title;
    private int coupon_type;
    private int coupon_discount_type;
    /**
     * The amounts here are strings, so compare or add them only after parsing; as text, "9.9"
     * sorts after "10", which is the wrong order.
     */
    private String coupon_use_condition_money;
    private String coupon_money;
    private String coupon_max_deduction_amount;
    private int coupon_use_condition;
    private int only_new_user;
    /**
     * Begin and end times are plain strings; this class does no parsing or time-zone handling.
     */
    private String coupon_usage_begin_time;
    private String coupon_usage_end_time;
    private int status;
    // 指定门店列表商家
    private List<String> sstore_name_list;
    // 指定门店id
    private String sstore_id;
    // 微信商家
    private String wechat_sstore_id;
    // 优惠券前缀
    private int coupon_tab_type;
    // 有效期
    private String coupon_usage_days;
    // 是否可领取
    private int can_get;
    /**
     * Kept next to coupon_usage_begin_time, coupon_usage_end_time and coupon_usage_days; this
     * class does not itself choose among them.
     */
    private int coupon_usege_date_type;
    /**
     * Starts false, so a coupon counts as unavailable until setIsAvailable(true) is called.
     */
    private boolean isAvailable = false;
    /**
     * Defaults to 0; this class gives no meaning to other values.
     */
    private int tag = 0;
    private int can_use=0;//是否可用券
    /**
     * Has no initializer, so it starts at 0, the same value can_use gets explicitly.
     */
    private int is_selected;

    public int getCan_use() {
        return can_use;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }
    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Named getIsAvailable rather than isAvailable, so bean introspection sees a property called
     * isAvailable, not available.
     */
    public boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getCoupon_tab_type() {
        return coupon_tab_type;
    }

    public void setCoupon_tab_type(int coupon_tab_type) {
        this.coupon_tab_type = coupon_tab_type;
    }

    public String getCoupon_usage_days() {
        return coupon_usage_days;
    }

    public void setCoupon_usage_days(String coupon_usage_days) {
        this.coupon_usage_days = coupon_usage_days;
    }

    public int getCan_get() {
        return can_get;
    }

    public void setCan_get(int can_get) {
        this.can_get = can_get;
    }

    public int getCoupon_usege_date_type() {
        return coupon_usege_date_type;
    }

    public void setCoupon_usege_date_type(int coupon_usege_date_type) {
        this.coupon_usege_date_type = coupon_usege_date_type;
    }

    public String getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(String sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(String wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public List<String> getSstore_name_list() {
        return sstore_name_list;
    }

    public void setSstore_name_list(List<String> sstore_name_list) {
        this.sstore_name_list = sstore_name_list;
    }

    public String getUser_receive_coupon_id() {
        return user_receive_coupon_id;
    }

    public void setUser_receive_coupon_id(String user_receive_coupon_id) {
        this.user_receive_coupon_id = user_receive_coupon_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getCoupon_discount_type() {
        return coupon_discount_type;
    }

    public void setCoupon_discount_type(int coupon_discount_type) {
        this.coupon_discount_type = coupon_discount_type;
    }

    public String getCoupon_use_condition_money() {
        return coupon_use_condition_money;
    }

    public void setCoupon_use_condition_money(String coupon_use_condition_money) {
        this.coupon_use_condition_money = coupon_use_condition_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getCoupon_max_deduction_amount() {
        return coupon_max_deduction_amount;
    }

    public void setCoupon_max_deduction_amount(String coupon_max_deduction_amount) {
        this.coupon_max_deduction_amount = coupon_max_deduction_amount;
    }

    public int getCoupon_use_condition() {
        return coupon_use_condition;
    }

    public void setCoupon_use_condition(int coupon_use_condition) {
        this.coupon_use_condition = coupon_use_condition;
    }

    public int getOnly_new_user() {
        return only_new_user;
    }

    public void setOnly_new_user(int only_new_user) {
        this.only_new_user = only_new_user;
    }

    public String getCoupon_usage_begin_time() {
        return coupon_usage_begin_time;
    }

    public void setCoupon_usage_begin_time(String coupon_usage_begin_time) {
        this.coupon_usage_begin_time = coupon_usage_begin_time;
    }

    public String getCoupon_usage_end_time() {
        return coupon_usage_end_time;
    }

    public void setCoupon_usage_end_time(String coupon_usage_end_time) {
        this.coupon_usage_end_time = coupon_usage_end_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
