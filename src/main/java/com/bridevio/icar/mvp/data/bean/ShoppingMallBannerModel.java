/*
 * Holds one banner ad: id, code, name, link, a relation type with its related ids, and two int
 * activity fields. Each has a plain getter and setter with no checks, so unset ints read 0 and
 * unset strings read null.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class ShoppingMallBannerModel implements Serializable {
    private int activity_type;

    private String relation_type;
    private String ad_link;
    /**
     * relation_ids is a single String rather than a list, so any parsing of it is left to the
     * caller.
     */
    private String relation_ids;
    private String ad_id;
    private String ad_code;
    private String ad_name;
    private int is_activity;

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getRelation_ids() {
        return relation_ids;
    }

    public void setRelation_ids(String relation_ids) {
        this.relation_ids = relation_ids;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }
}
