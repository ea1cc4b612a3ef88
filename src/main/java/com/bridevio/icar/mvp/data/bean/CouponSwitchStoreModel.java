/*
 * Describes a store offered when switching stores for a coupon: numeric ids, a binding flag, name,
 * address and distance.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class CouponSwitchStoreModel implements Serializable {

    private int is_binding_sstore;
    /**
     * Both store ids are ints here, while CouponListModel keeps sstore_id and wechat_sstore_id as
     * strings, so matching the two needs a conversion.
     */
    private int wechat_sstore_id;
    private int sstore_id;
    /**
     * Distance is stored as given text, so sorting by it needs parsing; as text, "12" sorts before
     * "9".
     */
    private String distance;
    private String sstore_address;
    private String sstore_name;

    public int getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(int wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIs_binding_sstore() {
        return is_binding_sstore;
    }

    public void setIs_binding_sstore(int is_binding_sstore) {
        this.is_binding_sstore = is_binding_sstore;
    }
}
