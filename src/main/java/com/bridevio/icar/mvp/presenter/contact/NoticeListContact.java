/*
 * Declares a paged notice list request with two outcomes: a list of NoticeListModel on success, or
 * refreshFail.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.NoticeListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/**
 * 系统公告
 */

public interface NoticeListContact {

    interface view extends BaseView {
        void getNoticeListSuccess(List<NoticeListModel> noticeListModels);
        /**
         * Carries no data, so the view knows only that loading a page failed.
         */
        void refreshFail();
    }

    interface presenter extends BasePresenter {
        /**
         * pageNumber is passed as an int.
         */
        void getNoticeList(int pageNumber);
    }

}
