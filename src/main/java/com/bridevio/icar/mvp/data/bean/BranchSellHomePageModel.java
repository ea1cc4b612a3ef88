/*
 * Holds the figures for a distribution withdrawal page: a message, three balances, the
 * withdrawable balance and two flags for card ownership and withdrawal permission. Every field is
 * a String with plain accessors, so amounts and flags both arrive as text, and any comparison or
 * arithmetic is left to the caller. toString lists all seven fields.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * @Description 分销个人中心提现主页的model
 */
public class BranchSellHomePageModel implements Serializable {

    /**
     * msg : 查询成功
     * already_account : 1000
     * wait_account : 1000
     * disabled_balance : 1000
     * balance_can_withdrawn : 1000
     * has_card : 1
     * is_can_withdrawn : 1
     */

    private String msg;
    /**
     * already_account, wait_account and disabled_balance are amounts in text form (1000 each in
     * the sample). Nothing here checks them against each other or against balance_can_withdrawn.
     */
    private String already_account;
    private String wait_account;
    private String disabled_balance;
    private String balance_can_withdrawn;
    /**
     * has_card and is_can_withdrawn are flags stored as text, shown as "1" in the sample.
     * Comparing with "1".equals(value) avoids a NullPointerException when a flag was never set.
     */
    private String has_card;
    private String is_can_withdrawn;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAlready_account() {
        return already_account;
    }

    public void setAlready_account(String already_account) {
        this.already_account = already_account;
    }

    public String getWait_account() {
        return wait_account;
    }

    public void setWait_account(String wait_account) {
        this.wait_account = wait_account;
    }

    public String getDisabled_balance() {
        return disabled_balance;
    }

    public void setDisabled_balance(String disabled_balance) {
        this.disabled_balance = disabled_balance;
    }

    public String getBalance_can_withdrawn() {
        return balance_can_withdrawn;
    }

    public void setBalance_can_withdrawn(String balance_can_withdrawn) {
        this.balance_can_withdrawn = balance_can_withdrawn;
    }

    public String getHas_card() {
        return has_card;
    }

    public void setHas_card(String has_card) {
        this.has_card = has_card;
    }

    public String getIs_can_withdrawn() {
        return is_can_withdrawn;
    }

    public void setIs_can_withdrawn(String is_can_withdrawn) {
        this.is_can_withdrawn = is_can_withdrawn;
    }

    @Override
    public String toString() {
        // Builds a one-line description with every field quoted; a null field prints as the text
        // null.
        return "BranchSellHomePageModel{" +
                "msg='" + msg + '\'' +
                ", already_account='" + already_account + '\'' +
                ", wait_account='" + wait_account + '\'' +
                ", disabled_balance='" + disabled_balance + '\'' +
                ", balance_can_withdrawn='" + balance_can_withdrawn + '\'' +
                ", has_card='" + has_card + '\'' +
                ", is_can_withdrawn='" + is_can_withdrawn + '\'' +
                '}';
    }
}
