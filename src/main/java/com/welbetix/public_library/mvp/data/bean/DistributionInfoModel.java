/*
 * Plain data holder for a user's distribution details: ids, status and role codes, several int
 * flags, a tag list and a display name. Every field is set and read through its own accessor with
 * no checks, so int fields stay 0 and object fields stay null until assigned. Only toString adds
 * any behaviour.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class DistributionInfoModel implements Serializable {
    private String distribution_id;
    private int distribution_status; // 分销员状态
    private int is_subordinate;// 	 是否是下级
    private String inviter_id;// 	 邀请人ID
    /**
     * The list is stored and returned as the same reference, so edits made through
     * getDistribution_tag() change this model's list; it is null when never set.
     */
    private List<String> distribution_tag;// 	供应商标签
    private String distributor_name;//分销员名称
    private int distribution_role; //分销角色
    /**
     * wait_verify and join_more are ints like the other flags; this class fixes no accepted values
     * for them.
     */
    private int wait_verify;// 是否是门店经理推荐的待审核服务经理
    private int join_more;// 是否为多级分销商(其中包含服务经理与门店经理)
    public String getDistributor_name() {
        return distributor_name;
    }

    public void setDistributor_name(String distributor_name) {
        this.distributor_name = distributor_name;
    }

    public int getDistribution_status() {
        return distribution_status;
    }

    public void setDistribution_status(int distribution_status) {
        this.distribution_status = distribution_status;
    }

    public String getDistribution_id() {
        return distribution_id;
    }

    public void setDistribution_id(String distribution_id) {
        this.distribution_id = distribution_id;
    }

    public int getIs_subordinate() {
        return is_subordinate;
    }

    public void setIs_subordinate(int is_subordinate) {
        this.is_subordinate = is_subordinate;
    }

    public String getInviter_id() {
        return inviter_id;
    }

    public void setInviter_id(String inviter_id) {
        this.inviter_id = inviter_id;
    }

    public List<String> getDistribution_tag() {
        return distribution_tag;
    }

    public void setDistribution_tag(List<String> distribution_tag) {
        this.distribution_tag = distribution_tag;
    }

    public int getDistribution_role() {
        return distribution_role;
    }

    public void setDistribution_role(int distribution_role) {
        this.distribution_role = distribution_role;
    }

    public int getWait_verify() {
        return wait_verify;
    }

    public void setWait_verify(int wait_verify) {
        this.wait_verify = wait_verify;
    }

    public int getJoin_more() {
        return join_more;
    }

    public void setJoin_more(int join_more) {
        this.join_more = join_more;
    }

    /**
     * Prints only status, id, is_subordinate and inviter_id; name, tags, role, wait_verify and
     * join_more are left out, so log output does not show them.
     */
    @Override
    public String toString() {
        return "DistributionInfoModel{" +
                "distribution_status=" + distribution_status +
                ", distribution_id='" + distribution_id + '\'' +
                ", is_subordinate=" + is_subordinate +
                ", inviter_id='" + inviter_id + '\'' +
                '}';
    }
}
