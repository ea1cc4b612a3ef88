/*
 * Serializable bean for an order's service details, where each private field is reached through a
 * getter and setter pair. The evaluate_data field nests ServiceDetailDataEvaluate_data, which in
 * turn nests a store score. Each nested class also implements Serializable, so the whole object
 * graph can go through Java serialization. Accessors only read or assign their field, with no
 * checks or conversion.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class ServiceDetailData implements Serializable {

    private String correction_status;

    public String getCorrection_status() {
        return correction_status;
    }

    public void setCorrection_status(String correction_status) {
        this.correction_status = correction_status;
    }

    private String activity_name;

    private String bonus_name;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getBonus_name() {
        return bonus_name;
    }

    public void setBonus_name(String bonus_name) {
        this.bonus_name = bonus_name;
    }

    public String getLicenses_name() {

        return licenses_name;
    }

    public void setLicenses_name(String licenses_name) {
        this.licenses_name = licenses_name;
    }

    private String licenses_name;
    /**
     * The status fields are free text, and no values are checked here.
     */
    private String evaluation_status;

    private String discount;
    /**
     * discount_type is an int, so it reads as 0 until set, while the String fields read as null.
     */
    private int discount_type;
    private String discount_type_format;
    private String pay_time;
    private String sstore_id;
    private String sstore_name;
    private String seller_name;
    /**
     * Null until setEvaluate_data is called, so callers must check it before reaching the store
     * score through it.
     */
    private ServiceDetailDataEvaluate_data evaluate_data;
    private String price;
    private String order_id;

    /**
     * Amounts and prices are strings, so any arithmetic needs parsing by the caller.
     */
    private String order_amount;
    /**
     * is_bonus is a string, not a boolean, so its meaning depends on the text stored.
     */
    private String is_bonus;
    private String payment_name;

    public String getEvaluation_status() {
        return evaluation_status;
    }

    public void setEvaluation_status(String evaluation_status) {
        this.evaluation_status = evaluation_status;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    public String getDiscount_type_format() {
        return discount_type_format;
    }

    public void setDiscount_type_format(String discount_type_format) {
        this.discount_type_format = discount_type_format;
    }

    public String getPay_time() {
        return pay_time;
    }

    /**
     * Stores pay_time as given, with no date parsing or formatting.
     */
    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this bean.
     */
    public ServiceDetailDataEvaluate_data getEvaluate_data() {
        return evaluate_data;
    }

    public void setEvaluate_data(ServiceDetailDataEvaluate_data evaluate_data) {
        this.evaluate_data = evaluate_data;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getIs_bonus() {
        return is_bonus;
    }

    public void setIs_bonus(String is_bonus) {
        this.is_bonus = is_bonus;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(String sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
