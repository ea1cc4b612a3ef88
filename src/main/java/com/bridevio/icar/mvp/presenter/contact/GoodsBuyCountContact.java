/*
 * Declares buy-count handling for shopping-cart items and spec selections. Unlike the other
 * contracts here, neither interface extends BaseView or BasePresenter.
 */
package com.bridevio.icar.mvp.presenter.contact;

import android.content.Context;

import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;

public interface GoodsBuyCountContact {
    interface view{
        void getEditTextBuyConutSuccess(int buyCount);
        void addGoodsCount(int position,int buyCount);
        void reduceGoodsCount(int position,int buyCount);
    }

    interface presenter{
        /**
         * Overloaded for ShoppingCarModel and SpecCheckModel, as addGoodsCount is. The boolean
         * goes straight back to the caller, and reduceGoodsCount takes neither model.
         */
        boolean getEditTextBuyConut(String buyCount, ShoppingCarModel item);

        boolean getEditTextBuyConut(String buyCount, SpecCheckModel specCheckModel);

        void addGoodsCount(Context context, int position, int count, SpecCheckModel specCheckModel);

        void addGoodsCount(Context context, int position, int count, ShoppingCarModel item);

        void reduceGoodsCount(Context context, int position, int count);
    }
}
