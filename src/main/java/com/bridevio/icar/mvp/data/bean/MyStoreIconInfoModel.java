/*
 * Holds a set of switches and links as a small mutable bean. It has three int fields, including
 * on/off style values, and three string fields for a URL, an id and an image. Every getter returns
 * exactly what its setter stored. Unset ints read as 0 and unset strings as null.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class MyStoreIconInfoModel implements Serializable {
    private int type;
    /**
     * The open flag and the URL below are stored separately, and nothing here ties them, so a URL
     * can be present while the flag is 0 and the other way round.
     */
    private int distribution_open;
    private String distribution_url;
    /**
     * Likewise, the existence flag and lottery_id are independent, and a caller should not assume
     * the id is non-null just because this int is non-zero.
     */
    private int is_exist_lottery;
    private String lottery_id;
    private String activity_entrance_img;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDistribution_open() {
        return distribution_open;
    }

    public void setDistribution_open(int distribution_open) {
        this.distribution_open = distribution_open;
    }

    public String getDistribution_url() {
        return distribution_url;
    }

    public void setDistribution_url(String distribution_url) {
        this.distribution_url = distribution_url;
    }

    public int getIs_exist_lottery() {
        return is_exist_lottery;
    }

    public void setIs_exist_lottery(int is_exist_lottery) {
        this.is_exist_lottery = is_exist_lottery;
    }

    public String getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getActivity_entrance_img() {
        return activity_entrance_img;
    }

    public void setActivity_entrance_img(String activity_entrance_img) {
        this.activity_entrance_img = activity_entrance_img;
    }
}
