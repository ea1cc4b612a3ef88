/*
 * Wraps a store's cart: goods_list holds ShoppingCarModel items, and count is a separate String
 * that this class never recomputes from the list size.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class StoreShoppingCarModel implements Serializable {

    private List<ShoppingCarModel> goods_list;


    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ShoppingCarModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ShoppingCarModel> goods_list) {
        this.goods_list = goods_list;
    }



}
