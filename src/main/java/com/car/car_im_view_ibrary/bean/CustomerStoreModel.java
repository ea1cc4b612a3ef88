/*
 * Read-only holder for a chat partner's store phone number and store ID; it has getters but no
 * setters or constructor arguments.
 */
package com.car.car_im_view_ibrary.bean;

/**
 * 聊天对方门店的客服资料（电话、公众号门店ID）
 */
public class CustomerStoreModel {

    private int wechat_sstore_id;   //公众号门店ID
    private String mobile_phone;    //门店电话

    public int getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }
}
