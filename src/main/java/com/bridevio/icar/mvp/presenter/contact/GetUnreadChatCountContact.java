/*
 * Declares a request with no arguments for the unread chat count, delivered to the view as one int
 * for store messages.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface GetUnreadChatCountContact {
    interface view extends BaseView{
        void getUnreadChatCountSuccess(int storeUnreadMessageCount);
    }

    interface presenter extends BasePresenter {
        void getUnreadChatCount();
    }
}
