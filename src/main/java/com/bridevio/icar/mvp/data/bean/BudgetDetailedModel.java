/*
 * Represents one entry in a balance detail list. It holds an amount and a total, order links,
 * timestamps for application, cut-off, freezing, unfreezing, ordering and return, freeze and
 * unfreeze reasons, a serial number and a goods name. The int type picks the kind of entry using
 * the codes 1 to 6 in the class comment, and order_type tells apart the two order sources. There
 * are only plain accessors, and all times and amounts are strings, so sorting and arithmetic fall
 * to the caller.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * @Description 明细子model
 */
public class BudgetDetailedModel implements Serializable {

        /**
         *type:1-6：1等待提现,2提现中,3下级首次消费,4提现完成,5提现失败,6返点
         */

    private String id;
    /**
     * money, total_money and pay_money are separate texts. This class neither computes one from
     * another nor checks that they agree.
     */
    private String money;
    private String total_money;
    private String order_id;
    /**
     * The six timestamps are independent strings. Nothing enforces their order, for example that
     * unfreeze_time follows freeze_time.
     */
    private String application_time;
    private String cut_off_time;
    private String freeze_time;
    private String unfreeze_time;
    private String place_order_time;
    private String return_time;
    /**
     * This int has no default set, so an entry whose type was never set reads as 0, which is
     * outside the codes 1 to 6. A switch on it needs a default branch.
     */
    private int type;
    private String unfreeze_reason;
    private String freeze_reason;
    private String pay_money;
    /**
     * The serial number is text, so leading zeros or letters are kept as given.
     */
    private String serial_number;
    private String goods_name;

    /**
     * Reads a field that is declared further down, which Java allows inside a method body. An
     * unset value is 0, which matches neither of the two codes in the field comment.
     */
    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    private int order_type; // (1代表爱车专家，2代表4S店订单）

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getFreeze_reason() {
        return freeze_reason;
    }

    public void setFreeze_reason(String freeze_reason) {
        this.freeze_reason = freeze_reason;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getUnfreeze_reason() {
        return unfreeze_reason;
    }

    public void setUnfreeze_reason(String unfreeze_reason) {
        this.unfreeze_reason = unfreeze_reason;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public String getPlace_order_time() {
        return place_order_time;
    }

    public void setPlace_order_time(String place_order_time) {
        this.place_order_time = place_order_time;
    }

    public String getApplication_time() {
        return application_time;
    }

    public void setApplication_time(String application_time) {
        this.application_time = application_time;
    }

    public String getCut_off_time() {
        return cut_off_time;
    }

    public void setCut_off_time(String cut_off_time) {
        this.cut_off_time = cut_off_time;
    }

    public String getFreeze_time() {
        return freeze_time;
    }

    public void setFreeze_time(String freeze_time) {
        this.freeze_time = freeze_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUnfreeze_time() {
        return unfreeze_time;
    }

    public void setUnfreeze_time(String unfreeze_time) {
        this.unfreeze_time = unfreeze_time;
    }
}
