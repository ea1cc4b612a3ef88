/*
 * Serves as the outer model for withdrawals and holds only a count of withdrawal records. It
 * declares WithdrawalDetails for one withdrawal and, inside that, Flow for each step of its
 * progress. The outer class keeps no list of WithdrawalDetails, so the nested types are separate
 * shapes that are filled elsewhere. All three classes implement Serializable.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description 提现外层model
 */
public class CashWithdrawalModel implements Serializable {



    /**
     * withdraw_deposit_count : 26
     */
    private int withdraw_deposit_count;



    public int getWithdraw_deposit_count() {
        return withdraw_deposit_count;
    }

    public void setWithdraw_deposit_count(int withdraw_deposit_count) {
        this.withdraw_deposit_count = withdraw_deposit_count;
    }

    /**
     * WithdrawalDetails is a non-static inner class, so each instance holds a hidden reference to
     * a CashWithdrawalModel and is built as outer.new WithdrawalDetails(). Serializing it also
     * writes that outer object, which works because the outer class is Serializable.
     */
    public class WithdrawalDetails implements Serializable {

        private String money;
        private String withdraw_deposit_id;
        /**
         * The status is an int with no named values here, and 0 is its unset value.
         */
        private int withdraw_deposit_status;
        // 申请时间
        private String apply_time;
        // 银行卡id
        private long blank_card_id;
        // 银行名称
        private String blank_card_name;
        /**
         * flow starts as an empty LinkedList, so getFlow returns an empty list rather than null
         * until setFlow replaces it. Calling setFlow(null) brings null back.
         */
        private List<Flow> flow = new LinkedList<>();

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getWithdraw_deposit_id() {
            return withdraw_deposit_id;
        }

        public void setWithdraw_deposit_id(String withdraw_deposit_id) {
            this.withdraw_deposit_id = withdraw_deposit_id;
        }

        public int getWithdraw_deposit_status() {
            return withdraw_deposit_status;
        }

        public void setWithdraw_deposit_status(int withdraw_deposit_status) {
            this.withdraw_deposit_status = withdraw_deposit_status;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        /**
         * This id is a long, unlike the String ids nearby, and reads 0 when unset.
         */
        public long getBlank_card_id() {
            return blank_card_id;
        }

        public void setBlank_card_id(long blank_card_id) {
            this.blank_card_id = blank_card_id;
        }

        public String getBlank_card_name() {
            return blank_card_name;
        }

        public void setBlank_card_name(String blank_card_name) {
            this.blank_card_name = blank_card_name;
        }

        public List<Flow> getFlow() {
            return flow;
        }

        public void setFlow(List<Flow> flow) {
            this.flow = flow;
        }

        /**
         * Flow is an inner class of WithdrawalDetails, so each instance needs an enclosing
         * WithdrawalDetails. The sample time holds a month, a day and a clock time but no year,
         * and it is stored as text.
         */
        public class Flow implements Serializable{
            /**
             * flow_name : 发起申请
             * flow_time : 04-04 11:11:11
             */

            private String flow_name;
            private String flow_time;

            public String getFlow_name() {
                return flow_name;
            }

            public void setFlow_name(String flow_name) {
                this.flow_name = flow_name;
            }

            public String getFlow_time() {
                return flow_time;
            }

            public void setFlow_time(String flow_time) {
                this.flow_time = flow_time;
            }
        }
    }
}
