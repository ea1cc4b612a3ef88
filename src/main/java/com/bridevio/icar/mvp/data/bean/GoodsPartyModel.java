/*
 * Holds one activity entry of the kind GoodsModel keeps in its party list, with plain getters and
 * setters and no logic between fields. Start and end times are kept as String and activity_tamps
 * as a long that is 0 until set, and nothing here derives one from the others. No toString is
 * declared, so printed entries show only the class name and hash code. As with GoodsModel, no
 * serialVersionUID is declared, so changing the field set breaks reading older serialized bytes.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class GoodsPartyModel  implements Serializable {

    /**
     * activity_name : 团购活动
     * activity_id : 0
     * activity_type_id : 70
     * activity_introduction : null
     * is_activity_related : 1
     * activity_slogan : 商品折扣
     */

    private long activity_tamps;
    private String activity_name;
    /**
     * activity_type_id is a String, while activity_type below is an int. They are separate fields
     * that no setter keeps in step.
     */
    private String activity_type_id;
    private String activity_introduction;
    private String activity_end_time;
    private String activity_id;
    private String activity_start_time;
    /**
     * An int flag that reads 0 whenever the source leaves it unset, so absence and an explicit 0
     * look the same.
     */
    private int is_activity_related;
    private String activity_slogan;
    private int activity_type;

    public long getActivity_tamps() {
        return activity_tamps;
    }

    public void setActivity_tamps(long activity_tamps) {
        this.activity_tamps = activity_tamps;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_type_id() {
        return activity_type_id;
    }

    public void setActivity_type_id(String activity_type_id) {
        this.activity_type_id = activity_type_id;
    }

    public String getActivity_introduction() {
        return activity_introduction;
    }

    public void setActivity_introduction(String activity_introduction) {
        this.activity_introduction = activity_introduction;
    }

    public String getActivity_end_time() {
        return activity_end_time;
    }

    public void setActivity_end_time(String activity_end_time) {
        this.activity_end_time = activity_end_time;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_start_time() {
        return activity_start_time;
    }

    public void setActivity_start_time(String activity_start_time) {
        this.activity_start_time = activity_start_time;
    }

    public int getIs_activity_related() {
        return is_activity_related;
    }

    public void setIs_activity_related(int is_activity_related) {
        this.is_activity_related = is_activity_related;
    }

    public String getActivity_slogan() {
        return activity_slogan;
    }

    public void setActivity_slogan(String activity_slogan) {
        this.activity_slogan = activity_slogan;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }
}
