/*
 * Extends StoreModel with three more values: share_h5_url, discount_service_list of
 * PromotionServicesModel and high_commission_goods_list of ExtensionGoodsModel. All other store
 * data comes from the superclass, and this class adds only plain getters and setters.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.StoreModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the inherited StoreModel fields only if StoreModel is itself
 * Serializable.
 */
public class StoreDistributionModel extends StoreModel implements Serializable {
    private String share_h5_url;// 分享H5地址
    private List<PromotionServicesModel> discount_service_list;// 优惠活动数组
    /**
     * This list is null until set, and its getter returns the stored reference rather than a copy.
     */
    private List<ExtensionGoodsModel> high_commission_goods_list;

    public List<PromotionServicesModel> getDiscount_service_list() {
        return discount_service_list;
    }

    public void setDiscount_service_list(List<PromotionServicesModel> discount_service_list) {
        this.discount_service_list = discount_service_list;
    }

    public String getShare_h5_url() {
        return share_h5_url;
    }

    public void setShare_h5_url(String share_h5_url) {
        this.share_h5_url = share_h5_url;
    }

    public List<ExtensionGoodsModel> getHigh_commission_goods_list() {
        return high_commission_goods_list;
    }

    public void setHigh_commission_goods_list(List<ExtensionGoodsModel> high_commission_goods_list) {
        this.high_commission_goods_list = high_commission_goods_list;
    }
}
