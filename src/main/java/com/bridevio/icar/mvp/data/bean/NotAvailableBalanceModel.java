/*
 * Wraps the list of balance change records, each with an id, a numeric type, an amount, a total
 * amount and a time.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金额变动记录
 */
public class NotAvailableBalanceModel implements Serializable {
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    /**
     * Serializable, so the wrapped list can be serialized together with its entries.
     */
    public static class Records implements Serializable {
        private String id;
        private int type;
        /**
         * Both amounts are text, so any arithmetic on them needs parsing first.
         */
        private String money;
        private String total_money;
        private String time;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getTime() {
            return time;
        }
    }
}
