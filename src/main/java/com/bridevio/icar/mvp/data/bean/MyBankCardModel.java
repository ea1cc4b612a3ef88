/*
 * Read-only view of the saved bank card: holder, card number, opening bank and branch, region id
 * and name, and phone.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 我的银行卡
 */
public class MyBankCardModel implements Serializable {
    private String name;
    private String card_id;
    private String opening_bank_name;
    private String sub_bank_name;
    /**
     * The region id is text here, unlike the int id in AreaModel, so matching the two needs a
     * conversion.
     */
    private String region_id;
    private String region_name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getOpening_bank_name() {
        return opening_bank_name;
    }

    public String getSub_bank_name() {
        return sub_bank_name;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getMobile() {
        return mobile;
    }
}
