/*
 * Holds one user's account record as a serializable object. It covers ids and token, display name
 * and avatar, the store being browsed, default and last-used vehicle archives, and distribution
 * membership with its detail object. Access is plain getters and setters without checks, so each
 * field holds whatever the last setter or deserializer put there. toString joins most fields into
 * one readable line for output.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

public class UserModel implements Serializable {

    private int is_bind_store;// 0:否 1:是
    private String unionid;
    private String wechat_avatar;
    private int icar_id;
    private String openid;
    private String mobile;
    private int wechat_user_id;
    private String name;
    /**
     * The headquarters marker -1 is held as the text "-1", so compare with
     * "-1".equals(getWechat_sstore_id()). StoreModel declares a field with this name as an int, so
     * moving between them needs Integer.parseInt or String.valueOf. Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String wechat_sstore_id;// 当前浏览的门店id，-1:总部
    private ICarArchivesModel car_archives;//默认车辆信息
    /**
     * Independent of car_archives: setting one never updates the other, so the default vehicle and
     * the last-used vehicle can differ, and either may be null.
     */
    private ICarArchivesModel last_car_archives;//最后一次使用的车辆信息
    private String car_owner_name;
    private String token;





    private String client_id;//通道id;
    /**
     * A String flag rather than an int like is_bind_store, so it has to be compared as text.
     */
    private String if_exist_cancel_account;
    private int is_distribution_user;//是否是分销用户1-是0-不是
    /**
     * Set separately from is_distribution_user; nothing here ties a non-null info object to the
     * flag being 1, so readers should check both.
     */
    private DistributionInfoModel distribution_info;//分销用户信息


    public String getIf_exist_cancel_account() {
        return if_exist_cancel_account;
    }

    public void setIf_exist_cancel_account(String if_exist_cancel_account) {
        this.if_exist_cancel_account = if_exist_cancel_account;
    }

    public String getCar_owner_name() {
        return car_owner_name;
    }

    public void setCar_owner_name(String car_owner_name) {
        this.car_owner_name = car_owner_name;
    }

    public int getIs_bind_store() {
        return is_bind_store;
    }

    public void setIs_bind_store(int is_bind_store) {
        this.is_bind_store = is_bind_store;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getWechat_avatar() {
        return wechat_avatar;
    }

    public void setWechat_avatar(String wechat_avatar) {
        this.wechat_avatar = wechat_avatar;
    }

    public int getIcar_id() {
        return icar_id;
    }

    public void setIcar_id(int icar_id) {
        this.icar_id = icar_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getWechat_user_id() {
        return wechat_user_id;
    }

    public void setWechat_user_id(int wechat_user_id) {
        this.wechat_user_id = wechat_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(String wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public ICarArchivesModel getCar_archives() {
        return car_archives;
    }

    public void setCar_archives(ICarArchivesModel car_archives) {
        this.car_archives = car_archives;
    }

    public ICarArchivesModel getLast_car_archives() {
        return last_car_archives;
    }

    public void setLast_car_archives(ICarArchivesModel last_car_archives) {
        this.last_car_archives = last_car_archives;
    }

    public int getIs_distribution_user() {
        return is_distribution_user;
    }

    public void setIs_distribution_user(int is_distribution_user) {
        this.is_distribution_user = is_distribution_user;
    }

    public DistributionInfoModel getDistribution_info() {
        return distribution_info;
    }

    public void setDistribution_info(DistributionInfoModel distribution_info) {
        this.distribution_info = distribution_info;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * Concatenates fields in declaration order, except that client_id comes last and
     * if_exist_cancel_account is left out. Nested car_archives, last_car_archives and
     * distribution_info print through their own toString, or as null. token, mobile, openid and
     * unionid appear verbatim in the result.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "is_bind_store=" + is_bind_store +
                ", unionid='" + unionid + '\'' +
                ", wechat_avatar='" + wechat_avatar + '\'' +
                ", icar_id=" + icar_id +
                ", openid='" + openid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", wechat_user_id=" + wechat_user_id +
                ", name='" + name + '\'' +
                ", wechat_sstore_id='" + wechat_sstore_id + '\'' +
                ", car_archives=" + car_archives +
                ", last_car_archives=" + last_car_archives +
                ", car_owner_name='" + car_owner_name + '\'' +
                ", token='" + token + '\'' +
                ", is_distribution_user=" + is_distribution_user +
                ", distribution_info=" + distribution_info +
                ", client_id='" + client_id + '\'' +
                '}';
    }
}
