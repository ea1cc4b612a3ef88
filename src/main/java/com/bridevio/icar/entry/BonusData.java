package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * A store's bonus as the store lists carry it: its id, name, amount and how many were taken.
 */
public class BonusData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bonus_id;

    public String bonus_name;

    public String bonus_price;

    /**
     * 已领取数量
     */
    public String drawed_num;
}
