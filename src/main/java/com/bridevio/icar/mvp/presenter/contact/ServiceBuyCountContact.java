/*
 * Neither interface extends BaseView or BasePresenter, and the presenter takes an Android Context
 * for count changes. addServiceCount is overloaded for a SpecCheckModel or a ShoppingCarModel.
 * getEditTextBuyConut checks a typed count string against either model and returns a boolean.
 */
package com.bridevio.icar.mvp.presenter.contact;

import android.content.Context;

import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;

public interface ServiceBuyCountContact {
    interface view {
        void addServiceCount(int position,int count);
        void reduceServiceCount(int position,int count);
        void getEditTextBuyConutSuccess(int buyCount);
    }

    interface presenter {
        void addServiceCount(Context context,int position,int count,SpecCheckModel specCheckModel);
        void addServiceCount(Context context,int position,int count,ShoppingCarModel shoppingCarModel);

        /**
         * reduceServiceCount has no model overload, unlike addServiceCount.
         */
        void reduceServiceCount(Context context,int position,int count);
        boolean getEditTextBuyConut(String buyCount,SpecCheckModel specCheckModel);
        boolean getEditTextBuyConut(String buyCount,ShoppingCarModel shoppingCarModel);
    }
}
