/*
 * Fetches the latest unread message summary using only the public request parameters and reports
 * success or failure to the message-centre view. MyPresenter extends this class, so the method is
 * available there as well.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.MessageCentreAllModel;
import com.bridevio.icar.mvp.presenter.contact.MessageCentreContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MessageCentrePresenter extends BasePresenterImpl<MessageCentreContact.view> implements MessageCentreContact.presenter {

    public MessageCentrePresenter(MessageCentreContact.view view) {
        super(view);
    }

    @Override
    public void getLatestUnreadMessage() {
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                // Nothing reaches the view after it has detached, so a late response does not
                // touch a screen that has gone.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if(isReturnOk(response)){
                        MessageCentreAllModel model=getModelData(response,MessageCentreAllModel.class);
                        view.getLatestUnreadMessageSuccess(model);
                    }else{
                        showErrorMsg(response);
                        view.getLatestUnreadMessageFail();
                    }
                }
            }

        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // This call passes only a success consumer, with no error consumer of its own, unlike the
        // four-consumer calls in other presenters.
        unifiedGetDataRequest(Api.getInstance().getLatestUnreadMessage(map,formatBaseRequestParameter(p)), success);
    }

}
