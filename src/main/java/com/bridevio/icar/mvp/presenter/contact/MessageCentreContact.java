/*
 * Declares one request for the latest unread messages, which takes no arguments. It is answered by
 * a success callback with a MessageCentreAllModel, or by a fail callback with no data. MyContact
 * extends both interfaces.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.MessageCentreAllModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 用户消息总览
 */

public interface MessageCentreContact {

    interface view extends BaseView {
        void getLatestUnreadMessageSuccess(MessageCentreAllModel messageCentreAllModel);

        //请求失败
        void getLatestUnreadMessageFail();
    }

    interface presenter extends BasePresenter {
        void getLatestUnreadMessage();
    }
}
