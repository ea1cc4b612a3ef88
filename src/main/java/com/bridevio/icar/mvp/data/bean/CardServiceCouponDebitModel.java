/*
 * Holds counts for cards, coupons, debts and activity packages, plus the unpaid counts for
 * packages and for shared cards. Every count is a String, so a caller that sums or compares them
 * must parse each one and decide how to treat null or non-numeric text. It has accessors only.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * @Description 卡券债务model
 */
public class CardServiceCouponDebitModel implements Serializable {

    private String card_num;
    private String coupon_num;
    /**
     * debit_count is stored on its own. Nothing here derives it from, or checks it against, the
     * other counts.
     */
    private String debit_count;
    private String activity_num;

    // 家车套餐未支付数量
    private String activity_unpaid_num;

    public String getActivity_unpaid_num() {
        return activity_unpaid_num;
    }

    public void setActivity_unpaid_num(String activity_unpaid_num) {
        this.activity_unpaid_num = activity_unpaid_num;
    }

    // 发起分享卡券后 未被领取的卡券数目
    private String card_unpaid_num;


    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getDebit_count() {
        return debit_count;
    }

    public void setDebit_count(String debit_count) {
        this.debit_count = debit_count;
    }

    public String getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(String activity_num) {
        this.activity_num = activity_num;
    }

    /**
     * The field is declared above its accessors, between other members. Declaration order does not
     * change behaviour.
     */
    public String getCard_unpaid_num() {
        return card_unpaid_num;
    }

    public void setCard_unpaid_num(String card_unpaid_num) {
        this.card_unpaid_num = card_unpaid_num;
    }
}
