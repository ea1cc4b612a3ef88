/*
 * Contract for a browsing history list of ExtensionGoodsModel entries, requested one page at a
 * time.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface BrowseHistoryGoodsContact {
    interface view extends BaseView {
        /**
         * No failure callback is declared, so a failed load gives the view no signal through this
         * contract.
         */
        void getBrowsingCommodityHistorySuccess(List<ExtensionGoodsModel> data);

    }


    interface presenter extends BasePresenter {
        /**
         * page is a String, so the caller formats the number itself.
         */
        void getBrowsingCommodityHistory(String page);
    }
}
