/*
 * Contract for a paged notice list: getBullentinList takes an int page, and the view gets either
 * the list or refreshFail.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.BullentinListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface BullentinListContact {
    interface view extends BaseView {
        void getBullentinListSuccess(List<BullentinListModel> data);

        /**
         * Carries neither a reason nor the failed page number.
         */
        void refreshFail();
    }


    interface presenter extends BasePresenter {
        /**
         * 获取系统公告列表
         *
         * @param p 页数
         */
        void getBullentinList(int p);
    }
}
