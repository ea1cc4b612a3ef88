/*
 * Wraps the list of bank card change entries; each AccountLog carries holder name, card number,
 * bank and branch, region, phone and time.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡修改记录
 */
public class BankCardModificationRecordModel implements Serializable {
    /**
     * No setter exists, so this stays null unless filled from the data; check it before iterating.
     */
    private List<AccountLog> account_log;

    public List<AccountLog> getAccount_log() {
        return account_log;
    }

    /**
     * Needs its own Serializable, because serializing the outer record also writes every element
     * of the list.
     */
    public static class AccountLog implements Serializable {
        private String name;
        private String card_id;
        private String bank_name;
        private String sub_bank_name;
        private String region_name;
        private String mobile;
        private String time;

        public String getName() {
            return name;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getSub_bank_name() {
            return sub_bank_name;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTime() {
            return time;
        }
    }
}
