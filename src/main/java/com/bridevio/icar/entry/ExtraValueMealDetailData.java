/*
 * Describes one combo for its detail and payment: identity and price, images, an HTML description
 * with a summary, the refund penalty, its store and its goods. StoreBean is the shared store
 * shape. ModuleStoreBean adds an int distance, and MealServeStoreListData.DataBean adds its own
 * fields on top of StoreBean. Every nested type is Serializable, so the whole object graph can go
 * through Java serialization.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 超值套餐详情: the combo, its goods, its store and what paying for it sends (ids, spec_ids).
 */
public class ExtraValueMealDetailData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String module_id;

    private String package_id;

    private String module_name;

    private String module_price;

    /**
     * Image addresses as strings; the list starts empty rather than null.
     */
    private List<String> module_imags = new ArrayList<String>();

    /**
     * 套餐描述 (HTML) and its one-line summary
     */
    private String module_desc;

    private String module_desc_script;

    /**
     * 退款违约金
     */
    private String penalty_money;

    private String arrive_time;

    /**
     * ids and spec_ids are single strings, not lists, and are kept exactly as received.
     */
    private String ids;

    private String spec_ids;

    /**
     * Starts as an empty store, so getModule_store() is non-null until overwritten, though its
     * fields are null until filled.
     */
    private ModuleStoreBean module_store = new ModuleStoreBean();

    private List<GoodListBean> good_list = new ArrayList<GoodListBean>();

    /**
     * The two share links are public fields with no getters, unlike the other fields.
     */
    public String share_package_qq_url;

    public String share_package_wechat_url;

    public String getModule_id() {
        return module_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getModule_price() {
        return module_price;
    }

    public List<String> getModule_imags() {
        return module_imags;
    }

    public String getModule_desc() {
        return module_desc;
    }

    public String getModule_desc_script() {
        return module_desc_script;
    }

    public String getPenalty_money() {
        return penalty_money;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public String getIds() {
        return ids;
    }

    public String getSpec_ids() {
        return spec_ids;
    }

    public ModuleStoreBean getModule_store() {
        return module_store;
    }

    public List<GoodListBean> getGood_list() {
        return good_list;
    }

    /**
     * A store of a combo: its id, name and address (the combo's own store, and the stores that serve
     * it in MealServeStoreListData).
     */
    public static class StoreBean implements Serializable {

        /**
         * Each Serializable class declares its own serialVersionUID; the same value 1 is per class
         * and does not clash.
         */
        private static final long serialVersionUID = 1L;

        private String store_id;

        private String store_name;

        private String store_address;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }
    }

    /**
     * The store of the combo; distance in metres.
     */
    public static class ModuleStoreBean extends StoreBean {

        private static final long serialVersionUID = 1L;

        /**
         * An int here, while MealServeStoreListData.DataBean extends StoreBean, not this class,
         * and declares a double distance instead.
         */
        private int distance;

        public int getDistance() {
            return distance;
        }
    }

    /**
     * One of the combo's goods.
     */
    public static class GoodListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String goods_id;

        private String goods_name;

        private String good_icon;

        private String cate_id;

        private String spec_id;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGood_icon() {
            return good_icon;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getSpec_id() {
            return spec_id;
        }
    }
}
