/*
 * Wraps a list of withdrawal entries, each with an id, the amount as text, a time and a numeric
 * status.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录
 */
public class CashWithdrawalRecordModel implements Serializable {
    private List<Logs> logs;

    public List<Logs> getLogs() {
        return logs;
    }

    /**
     * Serializable, so the outer record can be serialized together with its entries.
     */
    public static class Logs implements Serializable {
        private String withdraw_deposit_id;
        /**
         * The amount stays a String, so sums or comparisons need parsing first.
         */
        private String money;
        private String time;
        private int status; // 0 待审核 1 待打款 2 已打款 3/4 失败

        public String getWithdraw_deposit_id() {
            return withdraw_deposit_id;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
