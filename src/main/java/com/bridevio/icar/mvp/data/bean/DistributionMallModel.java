/*
 * Describes the distribution mall for one user: the distributor role, a share URL, and three lists
 * of items that can be promoted (activities, services and goods). The two later lists are declared
 * after their accessors, which Java allows, since field order does not affect access. None of the
 * lists has a default, so each is null until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class DistributionMallModel implements Serializable {

    /**
     * 分销商角色
     */
    private int distribution_role;

    /**
     * 分享url
     */
    private String share_url;

    /**
     * 可推广的活动商品
     */
    private List<ExtensionActivityModel> extension_activity_list;

    public int getDistribution_role() {
        return distribution_role;
    }

    public void setDistribution_role(int distribution_role) {
        this.distribution_role = distribution_role;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<ExtensionActivityModel> getExtension_activity_list() {
        return extension_activity_list;
    }

    public void setExtension_activity_list(List<ExtensionActivityModel> extension_activity_list) {
        this.extension_activity_list = extension_activity_list;
    }

    /**
     * Reads a field declared further down; the accessors work the same whatever the declaration
     * order.
     */
    public List<PromotionServicesModel> getExtension_service_list() {
        return extension_service_list;
    }

    public void setExtension_service_list(List<PromotionServicesModel> extension_service_list) {
        this.extension_service_list = extension_service_list;
    }

    public List<ExtensionGoodsModel> getExtension_goods_list() {
        return extension_goods_list;
    }

    public void setExtension_goods_list(List<ExtensionGoodsModel> extension_goods_list) {
        this.extension_goods_list = extension_goods_list;
    }

    /**
     * 可推广的精选服务
     */
    private List<PromotionServicesModel> extension_service_list;

    /**
     * 可推广的精选商品
     */
    private List<ExtensionGoodsModel> extension_goods_list;

    /**
     * Lists the share URL and the three promotion lists but leaves out distribution_role, so the
     * role never appears in this text.
     */
    @Override
    public String toString() {
        return "DistributionMallModel{" +
                "share_url='" + share_url + '\'' +
                ", extension_activity_list=" + extension_activity_list +
                ", extension_service_list=" + extension_service_list +
                ", extension_goods_list=" + extension_goods_list +
                '}';
    }
}
