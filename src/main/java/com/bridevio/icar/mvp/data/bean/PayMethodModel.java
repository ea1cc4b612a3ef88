/*
 * Holds one payment option as a mutable Serializable bean: text fields for code, name,
 * description, fee, picture and balance, int fields for an id and several flags, and a boolean
 * selection mark. It has no logic: each getter returns its field as stored and each setter
 * overwrites it, so any parsing of amounts or reading of the flags is left to callers.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class PayMethodModel implements Serializable {
    /**
     * Each constant's value is the same text as its name, so use the constant rather than retyping
     * the literal.
     */
    public static final String DEBITCARD = "DEBITCARD";
    public static final String WEIXIN_PAY = "WEIXIN_PAY";

    private String pay_type_code;
    private String pay_type_desc;
    private String pay_type_name;
    private int pay_type_id;
    private String pay_fee;
    private String pay_type_pic;
    /**
     * Starts false on every new instance and changes only through setSelect; nothing here stops
     * two options from both being true.
     */
    private boolean select = false;

    /**
     * These flags are ints, not booleans, so an unset value reads as 0. balance stays a String and
     * is never parsed here.
     */
    private int is_recharge;
    private String balance;
    private int is_balance_enough;
    private int number_of_shelves;
    private int is_debit;

    public String getPay_type_code() {
        return pay_type_code;
    }

    public void setPay_type_code(String pay_type_code) {
        this.pay_type_code = pay_type_code;
    }

    public String getPay_type_desc() {
        return pay_type_desc;
    }

    public void setPay_type_desc(String pay_type_desc) {
        this.pay_type_desc = pay_type_desc;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public int getPay_type_id() {
        return pay_type_id;
    }

    public void setPay_type_id(int pay_type_id) {
        this.pay_type_id = pay_type_id;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getPay_type_pic() {
        return pay_type_pic;
    }

    public void setPay_type_pic(String pay_type_pic) {
        this.pay_type_pic = pay_type_pic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIs_balance_enough() {
        return is_balance_enough;
    }

    public void setIs_balance_enough(int is_balance_enough) {
        this.is_balance_enough = is_balance_enough;
    }

    public int getIs_debit() {
        return is_debit;
    }

    public void setIs_debit(int is_debit) {
        this.is_debit = is_debit;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public void setIs_recharge(int is_recharge) {
        this.is_recharge = is_recharge;
    }

    public int getNumber_of_shelves() {
        return number_of_shelves;
    }

    public void setNumber_of_shelves(int number_of_shelves) {
        this.number_of_shelves = number_of_shelves;
    }
}
