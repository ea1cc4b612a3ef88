/*
 * One distribution store: an int id, a name, a logo, an address, distance text and a share page
 * link, plus the promoted goods under it.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分销门店及其推广商品
 */
public class StoreDistributionListModel implements Serializable {
    /**
     * The id is an int here but a String in SelectStoreModel, so matching stores across the two
     * needs a conversion.
     */
    private int sstore_id;
    private String sstore_name;
    private String sstore_logo;
    private String sstore_address;
    private String distance;
    private String share_h5_url;
    private List<ExtensionGoodsModel> goods_list;

    public int getSstore_id() {
        return sstore_id;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public String getSstore_logo() {
        return sstore_logo;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public String getDistance() {
        return distance;
    }

    public String getShare_h5_url() {
        return share_h5_url;
    }

    public List<ExtensionGoodsModel> getGoods_list() {
        return goods_list;
    }
}
