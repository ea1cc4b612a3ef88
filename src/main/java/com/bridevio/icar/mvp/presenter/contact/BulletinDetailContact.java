/*
 * Contract for loading one notice by news_id; the detail reuses BullentinListModel, the same bean
 * the list contract returns, and no failure callback is declared.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.BullentinListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface BulletinDetailContact {
    interface view extends BaseView {
        void getBulletinDetailSuccess(BullentinListModel data);

    }


    interface presenter extends BasePresenter {
        /**
         * 获取系统公告详情
         *
         * @param news_id 公告id
         */
        void getBulletinDetail(String news_id);
    }
}
