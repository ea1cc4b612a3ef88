/*
 * Reports the unread chat count straight from the local chat database, with no network request and
 * no loading dialog. The count is handed to the view on the calling thread, and only when a view
 * is attached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.GetUnreadChatCountContact;
import com.bridevio.im.db.ChatDBUtil;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;

/**
 * 未读聊天消息数: read from the local chat database.
 */
public class GetUnreadChatCountPresenter extends BasePresenterImpl<GetUnreadChatCountContact.view> implements GetUnreadChatCountContact.presenter {

    public GetUnreadChatCountPresenter(GetUnreadChatCountContact.view view) {
        super(view);
    }

    @Override
    public void getUnreadChatCount() {
        if (isViewAttached()) {
            view.getUnreadChatCountSuccess(ChatDBUtil.getUnreadChatCount());
        }
    }
}
