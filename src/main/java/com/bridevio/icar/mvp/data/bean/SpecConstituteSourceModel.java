/*
 * Groups the data for choosing a product spec. spu holds the product id, names and picture. sku
 * holds price, stock, a none_sku flag, a tree list and the list of SpecCheckModel combinations.
 * initialSku holds a SpecDefaultModel. The class only stores these parts through getters and
 * setters and does not link them to each other.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class SpecConstituteSourceModel implements Serializable {
    private SpuGoodsModel spu;
    private SpecSkuModel sku;
    private SpecDefaultModel initialSku;

    public SpecDefaultModel getInitialSku() {
        return initialSku;
    }

    public void setInitialSku(SpecDefaultModel initialSku) {
        this.initialSku = initialSku;
    }

    public SpuGoodsModel getSpu() {
        return spu;
    }

    public void setSpu(SpuGoodsModel spu) {
        this.spu = spu;
    }

    public SpecSkuModel getSku() {
        return sku;
    }

    public void setSku(SpecSkuModel sku) {
        this.sku = sku;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to its enclosing
     * SpecConstituteSourceModel. Java serialization of it therefore writes that enclosing object
     * too, and outside code must create it as outer.new SpuGoodsModel().
     */
    public class SpuGoodsModel implements Serializable {
        /**
         * spu_id is a String here but an int in SpecCheckModel, so matching a combination to its
         * product needs a conversion.
         */
        private String spu_id;
        private String goods_name;
        private String spu_name;
        private String picture;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSpu_name() {
            return spu_name;
        }

        public void setSpu_name(String spu_name) {
            this.spu_name = spu_name;
        }

        public String getSpu_id() {
            return spu_id;
        }

        public void setSpu_id(String spu_id) {
            this.spu_id = spu_id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }

    /**
     * Has the same inner-class tie to an enclosing instance as SpuGoodsModel, with the same effect
     * on serialization and construction.
     */
    public class SpecSkuModel implements Serializable {
        private String price;
        /**
         * price and stock_num are strings at this level, while each SpecCheckModel in list carries
         * an int stock_num.
         */
        private String stock_num;
        private int none_sku;//商品是否有规格,没有规格为1
        /**
         * tree and list are null until set. The getters return the stored list itself, so a
         * caller's changes to it show through in this object.
         */
        private List<SpecTreeModel> tree;
        private List<SpecCheckModel> list;

        /**
         * Returns the stored int despite the is- prefix, so compare it against a value rather than
         * treating it as a boolean.
         */
        public int isNone_sku() {
            return none_sku;
        }

        public void setNone_sku(int none_sku) {
            this.none_sku = none_sku;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStock_num() {
            return stock_num;
        }

        public void setStock_num(String stock_num) {
            this.stock_num = stock_num;
        }

        public List<SpecTreeModel> getTree() {
            return tree;
        }

        public void setTree(List<SpecTreeModel> tree) {
            this.tree = tree;
        }

        public List<SpecCheckModel> getList() {
            return list;
        }

        public void setList(List<SpecCheckModel> list) {
            this.list = list;
        }
    }
}
