/*
 * Serializable holder of a home-tab flag, a store id in string and int form, and a goods source
 * type, with int constants for source and detail kinds. isHomeTab starts as true and the other
 * fields start as null or zero until set.
 */
package com.welbetix.public_library.mvp.ui.activity.base.pages;

import java.io.Serializable;

public class FragmentDataModel implements Serializable {

    /**
     * The source pair and the detail pair share the values 0 and 1, so a stored int alone does not
     * show which pair it came from.
     */
    public static final int COME_FROM_DISTRIBUTION = 1; //分销商品
    public static final int COME_FROM_OTHER = 0;  //非分销商品
    public static final int GOODS_DETAILS_COMMONLY = 0; //普通商品详情
    public static final int GOODS_DETAILS_DISTRIBUTION = 1;  //分销商品详情
    private boolean isHomeTab = true;

    public boolean isHomeTab() {
        return isHomeTab;
    }

    public void setHomeTab(boolean homeTab) {
        isHomeTab = homeTab;
    }

    private String wechat_sstore_id;

    public String getWechat_sstore_id() {
        return wechat_sstore_id;

    }

    public void setWechat_sstore_id(String wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    private int sstore_id;
    private int goods_from_type;

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public int getGoods_from_type() {
        return goods_from_type;
    }

    public void setGoods_from_type(int goods_from_type) {
        this.goods_from_type = goods_from_type;
    }
}
