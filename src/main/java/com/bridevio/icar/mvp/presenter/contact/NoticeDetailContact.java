/*
 * Declares one request for a notice by id, and a success callback that carries the notice as a
 * NoticeListModel, the same bean the notice list uses.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.NoticeListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 公告详情
 */

public interface NoticeDetailContact {

    interface view extends BaseView {
        void getNoticeDetailSuccess(NoticeListModel noticeListModel);

    }

    interface presenter extends BasePresenter {
        /**
         * Takes the id as a String. No failure callback is declared.
         */
        void getNoticeDetail(String noticeId);

    }
}
