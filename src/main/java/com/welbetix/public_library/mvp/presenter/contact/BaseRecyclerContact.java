/*
 * Declares the contract for a list screen: the presenter is asked for a page of data, and the view
 * receives the result as an untyped List.
 */
package com.welbetix.public_library.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface BaseRecyclerContact {

    interface view extends BaseView{
        /**
         * 设置普通数据Data
         * @param dataList
         */
        void setRefreshLoadData(List dataList);
    }

    interface presenter extends BasePresenter{
        /**
         * 请求普通数据Data
         */
        void getRefreshLoadData(int pageSize , int per_page);
    }
}
