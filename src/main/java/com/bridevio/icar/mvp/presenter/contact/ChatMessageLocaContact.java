package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.im.entity.UserInfo;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/*消息列表逻辑*/
public interface ChatMessageLocaContact {
    interface view extends BaseView{
       void  loadLocaDataSuccess(List<UserInfo> messageslist);
       void  gotANewMessageSuccess(List<UserInfo> messageslist);
    }
    interface presenter extends BasePresenter {
        void  loadLocaData();
        /**
         * Takes the current list, the sender's client id, and the new message's text and time; the
         * result reaches the view through gotANewMessageSuccess.
         */
        void gotANewMessage(List<UserInfo> messageslist, String from_client_id ,String msg ,long createdTime);
    }
}
