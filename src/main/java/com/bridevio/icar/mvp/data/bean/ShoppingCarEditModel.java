/*
 * Pairs a cart item's goods data with an int edit_sku_status. Serializing it with a non-null
 * goods_info also requires the imported ShoppingCarModel to be serializable.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;

import java.io.Serializable;

public class ShoppingCarEditModel implements Serializable {
    private ShoppingCarModel goods_info;
    private int edit_sku_status;

    public ShoppingCarModel getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(ShoppingCarModel goods_info) {
        this.goods_info = goods_info;
    }

    public int getEdit_sku_status() {
        return edit_sku_status;
    }

    public void setEdit_sku_status(int edit_sku_status) {
        this.edit_sku_status = edit_sku_status;
    }
}
