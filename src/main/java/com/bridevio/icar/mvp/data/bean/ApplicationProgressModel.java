/*
 * Read-only record of a store application's progress. It holds the store's contact details, the
 * inviter, a remark, the conditions applied under, and the review outcome with its time and
 * reason.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 门店申请进度
 */
public class ApplicationProgressModel implements Serializable {
    private String store_name;
    private String store_phone;
    private String invite_name;
    private String remark;
    /**
     * Times stay as text, and nothing here parses them.
     */
    private String apply_time;
    private String apply_conditions;
    /**
     * If the data has no type, the int keeps its default 0 and so reads as pending.
     */
    private int type; // 0 待审核, otherwise 不通过
    private String fail_reason;
    private String examine_time;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getInvite_name() {
        return invite_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getApply_conditions() {
        return apply_conditions;
    }

    public int getType() {
        return type;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public String getExamine_time() {
        return examine_time;
    }
}
