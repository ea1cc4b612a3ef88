package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ShoppingCarCountModel;

/**
 * 主页
 *
 */
public interface MainContact {

    interface view extends UpdateContact.view {
        //请求成功
        void goodsCountSuccess(ShoppingCarCountModel shoppingCarCountModel);
    }

    /**
     * Builds on UpdateContact, so the main screen also implements the update contract. The cart
     * count is keyed by sstore_id as a String.
     */
    interface presenter extends UpdateContact.presenter {
        //购物车数量
        void goodsCount(String sstore_id);
    }

}
